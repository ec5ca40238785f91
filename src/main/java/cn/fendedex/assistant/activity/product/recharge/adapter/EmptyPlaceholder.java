/*
 * Declares an empty package-private class that has no fields or methods.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

class EmptyPlaceholder {

}
