package androidx.fragment.app;

/** Thrown by an enum switch that matched no constant. */
public final class r_2 extends RuntimeException {
}
