package io.vov.vitamio;

/*
 * Stand-in for the MediaFormat class of the Vitamio player library fork: the format of one track,
 * here only its language.
 */
public class MediaFormat {
    private final String language;

    MediaFormat(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
