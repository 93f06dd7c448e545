package io.vov.vitamio;

/*
 * Stand-in for the Global class of the Vitamio player library (a fork the program downloads as
 * "vitamio.so"; its Java side is not published). Only the members the program uses.
 */
public final class Global {
    /**
     * File names of the two library slots under the library folder. A new download goes into the
     * slot that is not in use, so the running library is never overwritten.
     */
    public static final String[] LIBS_PATHS = { "vitamio_0.so", "vitamio_1.so" };

    /**
     * Full path of the library in use; set by the program before the player starts.
     */
    public static String gVitamioSoPath = null;

    private Global() {
    }
}
