package util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>Title: Debug for CSP</p>
 * <p>Description: Flux de fichier écrivant les chaînes en UTF-8</p>
 */
public class UTF_FileOutputStream extends FileOutputStream {
  public UTF_FileOutputStream(String filename) throws FileNotFoundException {
    super(filename);
  }


  public void print(String str) throws IOException {
    // The bytes are always encoded as UTF-8, whatever the platform's default charset.
    super.write(str.getBytes("UTF-8"));
  }
}
