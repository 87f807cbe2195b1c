package oracle.express.olapi.replay;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;

/**
 * A class that writes handles output by writing it to a specific
 * directory.  When writing to the directory the following format
 * will be used to write to the file <code>"sd-{0,date,yyyyMMdd-HHmmssSSS}.xml"</code>
 **/
public class FileOutputHandler
  implements OutputHandler 
{
  /**
   * The format of the exception output file based on when
   * the exception occurred.
   **/
  public static final String FILENAMEPATTERN = "sd-{0,date,yyyyMMdd-HHmmssSSS}.xml";

  /**
   * The directory that the file output handler writes to.
   **/
  private File _directory;

  /**
   * A messageformat representation of the filename pattern.
   **/
  private static MessageFormat _fileName = new MessageFormat(FILENAMEPATTERN);
  
  /**
   * Constuctor
   * @param directory The directory that the output handler writes
   *                  the exception xml files to.
   **/
  public FileOutputHandler(File directory) 
    throws IOException
  {
    // The directory is checked only here. Later write failures are swallowed in write().
    if (!directory.isDirectory() || !directory.canWrite())
      throw new IOException(directory + " is not a writable directory.");

    _directory = directory;
  }

  /**
   * Return the directory that is being used by this FileOutputHandler.
   * @return File the directory.
   **/
  public File getDirectory()
  {
    return _directory;
  }

  /**
   * Constuctor
   * @param directory The directory that the output handler writes
   *                  the exception xml files to.
   **/
  public FileOutputHandler(String directory)
    throws IOException
  {
    this(new File(directory));
  }

  /**
   * Generate a unique file name for the
   * current date.
   **/
  protected synchronized File createFileName()
  {        
    // 1. Create filename
    String filestr = _fileName.format(new Object[] { new Date() });
    // Names are unique only to the millisecond. FileWriter replaces an existing file that has the
    // same name.
    return new File(_directory, filestr);
  }

  /**
   * Write out the specified data to a new file inside
   * of the handler's directory.
   * @param data the new data to write to a new file in the directory.
   **/
  public synchronized void write(String data)
  {
    Writer out = null;
    try
    {
      // Each call opens a new file. An IOException while opening or writing is not reported, and
      // any partial file is left in place.
      out = new BufferedWriter(new FileWriter(createFileName()));
      out.write(data);      
    }
    catch (IOException fail) {}
    finally 
    {
      // Closing flushes the BufferedWriter; without it the data could stay in the buffer.
      try { if (out != null) out.close(); }
      catch (IOException fail) { // recovery not possible
      }
    }
  }  
}
