/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

class EmptyHolder
{
}
