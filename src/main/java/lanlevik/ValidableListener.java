package lanlevik;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Un ValidableListener est utilise pour ecouter un event ; si l'event n'est pas source
 * du listener, toutes les etapes doivent etre invalidees. cela sert notamment pour les
 * structures if ou while ou do, ou l'un des operateurs d'entree sortie est un IO (les
 * autres sont invalides pour que l'un des threads etant en train de discuter ne puisse pas
 * le faire avec un autre) de son mail-process.
 * 
 *  
 */
public abstract class ValidableListener {
  /**
   * Starts valid; shared across threads, so reads and clears go through the atomic flag rather
   * than a plain field.
   */
  public AtomicBoolean valid = new AtomicBoolean(true);
  public ValidableListener() {
  }
}
