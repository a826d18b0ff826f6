/*
 * Lists the known file suffixes, each kept with its leading dot.
 */
package app.bridge;

public enum FileExtension {
    JSON(".json"), ZIP(".zip"), GZIP(".gz");

    public final String suffix;

    FileExtension(String suffix) {
        this.suffix = suffix;
    }
}
