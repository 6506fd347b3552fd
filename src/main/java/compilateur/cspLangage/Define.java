/*
 * A parse node that binds an identifier to a value; it has no behaviour of its own.
 */
package compilateur.cspLangage;

public class Define extends LangageToken {
  public Identifier id;
  public Valeur valeur;
  
}
