/*
 * Wraps a File as a value object whose equality and hash are those of the File, so holders of
 * equal pathnames match as map keys or set members.
 */
package app.core;

import java.io.File;

import javax.annotation.Nullable;

public class FileHolder
{
    public final File file;

    public FileHolder(File file)
    {
        this.file = file;
    }

    @Nullable
    public static FileHolder of(File ref)
    {
        return new FileHolder(ref);
    }

    public long getLength()
    {
        // File.length returns 0 when the file does not exist.
        return this.file.length();
    }

    public boolean equals(Object other)
    {
        if (other != null && other instanceof FileHolder)
        {
            FileHolder holder = (FileHolder)other;
            return this.file.equals(holder.file);
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return this.file.hashCode();
    }
}
