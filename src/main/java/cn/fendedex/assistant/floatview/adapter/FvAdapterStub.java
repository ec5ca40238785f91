package cn.fendedex.assistant.floatview.adapter;

/**
 * Has no members and is visible only within this package.
 */
class FvAdapterStub {
}
