/*
 * Empty package-private class with no fields or methods.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

class EmptyRechargeMarker {
}
