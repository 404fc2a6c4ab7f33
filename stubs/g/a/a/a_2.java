package g.a.a;

/**
 * Stand-in for a small Myanmar-font detection library that no registry serves: its state, kept by
 * LanguageFragment. c is what was detected (0 until then): a where a stacked consonant renders as
 * wide as a single one (Unicode rendering), b where it renders wider (a Zawgyi font).
 */
public class a_2 {
    public static final int a = 1;
    public static final int b = 2;
    public static int c = 0;
}
