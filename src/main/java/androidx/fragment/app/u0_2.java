package androidx.fragment.app;

/** Joins three strings, for toString. */
public final class u0_2 {
    private u0_2() {
    }

    public static String f(String a, String b, String c) {
        return a + b + c;
    }
}
