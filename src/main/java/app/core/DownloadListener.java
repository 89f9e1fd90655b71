package app.core;

/**
 * Declares no methods; NetworkDataSource holds one but never calls it.
 */
public interface DownloadListener
{
}
