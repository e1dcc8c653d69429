/*
 * Wraps a File in a ValueResource so the file itself can be returned as a decoded resource.
 */
package app.file;

import java.io.File;

import resource.ValueResource;

public class FileResource extends ValueResource<File> {
    public FileResource(File file) {
        super(file);
    }
}
