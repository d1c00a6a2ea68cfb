package me.garsavio.Common.Fragment.Base;

/**
 * STATE_REFRESH and STATE_LOADINGMORE change no views in setListStatus; only status listeners see
 * them.
 */
public enum ListStatus {
    STATE_IDLE, // 空闲
    STATE_LOADING, // 正在加载数据
    STATE_LOADINGMORE, // 正在加载更多
    STATE_ERROR, // 加载数据遇到错误
    STATE_EMPTY, // 数据为空
    STATE_REFRESH, // 正在刷新
}
