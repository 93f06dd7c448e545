/*
 * Holds the single ResolveExecutor that every HttpResolveTask.start submits to, so all resolves
 * share one thread pool.
 */
package com.MelvaLor.media;

final class ExecutorHolder {
	static ResolveExecutor executor = new ResolveExecutor();
}
