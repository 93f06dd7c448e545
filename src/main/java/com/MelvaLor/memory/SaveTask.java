/*
 * Runnable that serializes the owner's samples list to its filePath. It holds the list lock so no
 * record can change the list mid-write. Any I/O failure is swallowed.
 */
package com.MelvaLor.memory;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SaveTask implements Runnable {
	final MemoryHistory owner;

	SaveTask(MemoryHistory owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		synchronized (this.owner.samples) {
			try {
				FileOutputStream fileStream = new FileOutputStream(
						this.owner.filePath);
				try {
					ObjectOutputStream objectStream = new ObjectOutputStream(
							fileStream);
					objectStream.writeObject(this.owner.samples);
					objectStream.close();
				} finally {
					// The file stream is closed even if creating or writing the object stream
					// fails.
					fileStream.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
