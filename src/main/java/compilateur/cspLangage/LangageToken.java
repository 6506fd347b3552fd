package compilateur.cspLangage;

/**
 * Classe de base reunissant tous les éléments du langage
 */
public class LangageToken {
}
