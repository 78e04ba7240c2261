/*
 * Describes a download by its source data and a name, both supplied by subclasses.
 */
package app.source;

import app.source.data.SourceData;

public abstract class DownloadRequest {

    public abstract SourceData getSource();

    public abstract String getName();

}
