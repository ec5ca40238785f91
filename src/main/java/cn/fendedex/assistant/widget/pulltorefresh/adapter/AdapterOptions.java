package cn.fendedex.assistant.widget.pulltorefresh.adapter;

/**
 * Options handed to a PullToRefreshAdapter. Callers use the defaults only, so there is nothing to
 * set yet.
 */
public class AdapterOptions {
}
