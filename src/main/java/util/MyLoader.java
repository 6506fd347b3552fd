package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * <p>Title: Debug for CSP</p>
 * <p>Description: Chargeur des classes d'un package</p>
 */
public class MyLoader extends ClassLoader {

  public MyLoader() {
  }

  /**
   * Charge dans le dossier package le dossier correspondant au package en question
   */
  public void load(String packageName) throws IOException {
    String dir = packageName.replaceAll("\\.","/");
    // The folder is resolved against the working directory; listFiles returns null when the folder
    // is missing, which is reported as an IOException.
    File[] files = new File(dir).listFiles(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        if (name.endsWith(".class"))
          return true;
        return false;
      }
    });
    if (files == null)
      throw new IOException("Dossier " + dir + " introuvable");

    for (File f:files) {
      // définition de la taille de buffer
      int size = (int) f.length();
      byte[] buffer = new byte[size];

      // lecture des octets
      int lus = 0;
      int total = 0;
      // on instancie un IS sur le fichier à charger
      FileInputStream input = new FileInputStream(f.getAbsolutePath());
      // A single read may return fewer bytes, so reading loops until the whole file is in the
      // buffer. The break stops a further read with zero length once it is full.
      while ((lus=input.read(buffer, total, size-total)) != -1) {
        total += lus;
        if (total==size) // evite d'un appel retour indésirable
          break;
      }
      input.close();
      // chargement de la classe correspondante
      String className = f.getName().substring(0,f.getName().lastIndexOf('.'));
      // Classes are defined in the order the folder lists them.
      defineClass(packageName+"."+className, buffer, 0, total);
    }

  }

}
