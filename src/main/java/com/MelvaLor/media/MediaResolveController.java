/*
 * Ties BaseResolveController to one HttpResolveTask built from the given source, with the
 * controller itself as that task's resolve listener.
 */
package com.MelvaLor.media;

public final class MediaResolveController extends BaseResolveController {
	private ResolveTask task;

	MediaResolveController(SourceCallback listener, MediaSource vs) {
		super(listener);
		
		task = HttpResolveTask.create(this, vs);
	}

	@Override
	protected final ResolveTask getTask() {
		return task;
	}
}
