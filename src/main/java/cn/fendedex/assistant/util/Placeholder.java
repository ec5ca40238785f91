/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.fendedex.assistant.util;

class Placeholder {
}
