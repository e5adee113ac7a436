package app.cronet.upload

import android.os.ParcelFileDescriptor
import java.io.IOException
import java.nio.channels.FileChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import state.OSSourceState

/**
 * Holds either the [OSSourceState] of a source or the [ParcelFileDescriptor] that
 * [FileChannel] instances are opened from, depending on the constructor used.
 *
 * A [ParcelFileDescriptor] given to the [ParcelFileChannelSource] is "owned" by it
 * and *mustn't* be used outside.
 */
class ParcelFileChannelSource : FileChannelSupplier {

	/**
	 * Either a [MutableStateFlow] of [OSSourceState] or a [ParcelFileDescriptor].
	 */
	@JvmField
	val source: Any

	/**
	 * The current state of this source. Cannot be set directly, see [withState].
	 */
	@Suppress("UNCHECKED_CAST")
	val state: OSSourceState
		get() = (source as MutableStateFlow<OSSourceState>).value


	/**
	 * Creates a source that opens channels on the given parcel descriptor.
	 * @param parcelFileDescriptor The parcel descriptor to read data from.
	 */
	constructor(parcelFileDescriptor: ParcelFileDescriptor) {
		source = parcelFileDescriptor
	}

	/**
	 * Creates a source that only tracks its state, starting at [OSSourceState.Idle].
	 */
	constructor() {
		source = MutableStateFlow<OSSourceState>(OSSourceState.Idle)
	}

	/**
	 * Moves this source to [newState].
	 *
	 * An idle or closed source takes any state, an opening source only takes a state
	 * of higher priority, and an open source keeps its state.
	 *
	 * @param newState The new state.
	 */
	@Suppress("UNCHECKED_CAST")
	fun withState(newState: OSSourceState) {
		(source as MutableStateFlow<OSSourceState>).update { state ->
			when (state) {
				is OSSourceState.Closed, OSSourceState.Idle -> newState
				is OSSourceState.Opening -> {
					when {
						// Strictly greater, so an equal priority keeps the current state.
						newState.priority > state.priority -> newState

						else -> state
					}
				}
				is OSSourceState.Open -> state
			}
		}
	}

	@Throws(IOException::class)
	override fun openChannel(): FileChannel {
		// Only a source built from a descriptor can open channels. A state-only source fails this
		// cast with ClassCastException.
		val parcelFileDescriptor = source as ParcelFileDescriptor
		val stat = parcelFileDescriptor.statSize
		// statSize is -1 when the descriptor is not a regular file, such as a pipe or socket.
		if (stat != -1L) {
			// AutoCloseInputStream closes the owned descriptor when the stream or its channel is
			// closed, so the caller takes over closing it.
			return ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).channel
		} else {
			// The source owns the descriptor, so it is closed here before rejecting it.
			parcelFileDescriptor.close()
			throw IllegalArgumentException("Not a file: $parcelFileDescriptor")
		}
	}
}
