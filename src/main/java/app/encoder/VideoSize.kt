package app.encoder

/** A width and height in pixels, with the screen density when the caller knows it (else 0). */
class VideoSize @JvmOverloads constructor(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val density: Int = 0,
)
