/*
 * Two-valued flag returned by BaseCommand.interseptor(), which defaults to INTERSEPTOR.
 */
package base;

public enum BaseCommand$Interseptor {
    INTERSEPTOR, NO_INTERSEPTOR
}
