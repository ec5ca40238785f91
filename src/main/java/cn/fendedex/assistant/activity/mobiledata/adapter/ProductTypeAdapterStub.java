/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

class ProductTypeAdapterStub {

}
