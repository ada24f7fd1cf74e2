package com.galsanor.api.client.cache.type;

/**
 * Kind of cached data a callback asks for.
 *
 * @param <T> type of the cached response.
 */
public interface DataType<T> {
}
