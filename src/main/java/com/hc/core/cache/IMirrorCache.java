package com.hc.core.cache;

/**
 * 可以作为镜像的缓存<br>
 * 作为镜像，需要实现IRefreshableCache接口，具备可刷新的特性<br>
 */
public interface IMirrorCache extends IBaseCache, IRefreshableCache {


}
