/*
 * Streams bytes from an app asset through AssetManager, following the open, read and close
 * lifecycle of AbstractDataSource and reporting transfer events to it. open turns the URI path
 * into an asset path, skips to the requested position and records how many bytes may still be
 * read, where -1 means unknown. read caps each request by that count and lowers it. close releases
 * the stream and ends the transfer only if open got as far as marking it opened. I/O failures
 * become AssetSourceException with numeric codes.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.google.common.base.Preconditions;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Data source that reads files from the application's assets. */
public final class AssetDataSource extends AbstractDataSource {

  public final AssetManager assets;

  public Uri uri;
  public InputStream inputStream;
  public long bytesRemaining;
  public boolean opened;

  public AssetDataSource(Context context) {
    super(false);
    assets = context.getAssets();
  }

  @Override
  public long open(SourceSpec dataSpec) {
    try {
      try {
        Uri uri = dataSpec.uri;
        long position = dataSpec.position;
        this.uri = uri;

        // A URI without a path throws here; that exception is not an IOException, so it reaches
        // the outer catch and is rethrown unchanged.
        String path = Preconditions.checkNotNull(uri.getPath());
        if (path.startsWith("/android_asset/")) {
          // The prefix is 15 characters, e.g. "/android_asset/sounds/a.ogg" becomes
          // "sounds/a.ogg".
          path = path.substring(/* beginIndex= */ 15);
        } else if (path.startsWith("/")) {
          path = path.substring(/* beginIndex= */ 1);
        }

        transferInitializing();
        inputStream = assets.open(path, AssetManager.ACCESS_RANDOM);
        if (inputStream.skip(position) < position) {
          // Requested position lies past the end of the asset.
          throw new AssetSourceException(2008, null);
        }

        // A length of -1 means the spec gives no length, so the stream's available() count is used
        // instead.
        long assetFileLength = dataSpec.length;
        if (assetFileLength != -1L) {
          bytesRemaining = assetFileLength;
        } else {
          bytesRemaining = inputStream.available();
          if (bytesRemaining == Integer.MAX_VALUE) {
            // Treat the length as unknown.
            bytesRemaining = -1L;
          }
        }
      } catch (AssetSourceException e) {
        throw e;
      } catch (IOException e) {
        // FileNotFoundException maps to 2005; every other IOException maps to 2000.
        throw new AssetSourceException(
            e instanceof FileNotFoundException
                ? 2005
                : 2000,
            e);
      }

      // Set only after every step above succeeds, so close ends a transfer only for an open that
      // completed.
      opened = true;
      transferStarted(dataSpec);
      return bytesRemaining;
    } catch (Throwable thrown) {
      // Rethrows the same object without wrapping, so checked exceptions escape although open
      // declares none.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void close() throws AssetSourceException {
    uri = null;
    try {
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (IOException e) {
      throw new AssetSourceException(2000, e);
    } finally {
      // Runs even when closing throws, so the stream is never reused and the ended event still
      // fires.
      inputStream = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws AssetSourceException {
    // A zero-length request returns 0 before the end-of-data check, so it never reports -1.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      if (bytesRemaining != -1) {
        // The cast cannot overflow because the minimum never exceeds readLength.
        readLength = (int) Math.min(bytesRemaining, readLength);
      }
      // Reading the field makes sure SystemInfo is initialized.
      String description = SystemInfo.DESCRIPTION;
      bytesRead = inputStream.read(buffer, offset, readLength);
    } catch (IOException e) {
      throw new AssetSourceException(2000, e);
    }

    // End of stream is passed on without touching the counters.
    if (bytesRead == -1) {
      return -1;
    }
    if (bytesRemaining != -1) {
      bytesRemaining -= bytesRead;
    }
    bytesTransferred(bytesRead);
    return bytesRead;
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
