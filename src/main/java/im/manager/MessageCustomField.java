/*
 * Declares an empty type with no fields or methods.
 */
package im.manager;

public class MessageCustomField {
}
