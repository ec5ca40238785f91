package cn.fendedex.assistant.floatview.adapter;

// 空存根
class EmptyStub {
}
