/*
 * Checks the channels built over byte and character streams: an OutputStreamChan or WriterChan
 * serializes each sent value onto a stream, and an InputStreamChan or ReaderChan reads it back
 * with a serializer of the same kind. Piped streams join the two ends in memory, while byte and
 * string buffers are used where the whole output is written before it is read. The tests also
 * cover close delivering pending values and a failing stream ending the channel.
 */
package apx.lang;

import static org.junit.jupiter.api.Assertions.*;

import apx.lang.serial.CharacterSerializer;
import apx.lang.serial.CopySerializer;
import apx.lang.serial.StreamSerializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 5: stream, reader and writer channels.
 */
class StreamChansTest {

	/**
	 * All values are sent before any is received on the same thread, so the batch must fit in the
	 * pipe buffer; if it did not, the write would block and the timeout would fail the test.
	 */
	private static <T> void assertCarried(Serializer<T, InputStream, java.io.OutputStream> writing,
			Serializer<T, InputStream, java.io.OutputStream> reading, List<T> values) throws IOException {
		PipedInputStream in = new PipedInputStream();
		OutputStreamChan<T> out = new OutputStreamChan<T>(new PipedOutputStream(in), writing);
		InputStreamChan<T> chan = new InputStreamChan<T>(in, reading);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			for (T value : values)
				out.send(value);
			for (T value : values)
				assertEquals(value, chan.receive());
		});
	}

	@Test
	void outputStreamChanReachesInputStreamChanOverAPipe() throws IOException {
		assertCarried(new StreamSerializer<Object>(), new StreamSerializer<Object>(), Arrays.asList("text", 42));
		assertCarried(new CopySerializer<Object>(), new CopySerializer<Object>(), Arrays.asList("copy", 7));
		// Each pair uses the same serializer class on both ends, since the reader must parse the
		// format the writer produced.
		assertCarried(new CharacterSerializer(), new CharacterSerializer(), Arrays.asList(65, 0, 255));
	}

	/**
	 * One line a message.
	 */
	static class LineSerializer extends Serializer<String, Reader, Writer> {
		/**
		 * Wraps the given reader so that readLine can split messages.
		 */
		BufferedReader reader;
		Writer writer;

		@Override public void initialize(Reader is, Writer os) {
			// A null reader stays null rather than being wrapped.
			reader = is == null ? null : new BufferedReader(is);
			writer = os;
		}

		@Override public String readObject() {
			try {
				return reader.readLine();
			} catch (IOException e) {
				throw new ApxIOException(e);
			}
		}

		@Override public void writeObject(String t) {
			try {
				// The newline ends the message for readLine, and the flush pushes it through the
				// pipe at once so the receiver never waits on buffered text.
				writer.write(t + "\n");
				writer.flush();
			} catch (IOException e) {
				throw new ApxIOException(e);
			}
		}

		/**
		 * Nothing is left to flush, since writeObject flushes after every message.
		 */
		@Override public void flush() {
		}
	}

	@Test
	void writerChanReachesReaderChanWithTheCallersSerializer() throws IOException {
		PipedReader reader = new PipedReader();
		WriterChan<String> out = new WriterChan<String>(new PipedWriter(reader), new LineSerializer());
		ReaderChan<String> in = new ReaderChan<String>(reader, new LineSerializer());
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			out.send("first");
			out.send("second");
			assertEquals("first", in.receive());
			assertEquals("second", in.receive());
		});
	}

	@Test
	void everyValueSentBeforeCloseArrivesAndCloseLeavesTheThreadUninterrupted() {
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			// 200 rounds give a close that drops the last values or leaves the interrupt flag set
			// many chances to show.
			for (int i = 0; i < 200; i++) {
				StringWriter text = new StringWriter();
				WriterChan<String> writer = new WriterChan<String>(text, new LineSerializer());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				OutputStreamChan<Object> out = new OutputStreamChan<Object>(bytes);
				for (String value : Arrays.asList("alpha", "beta")) {
					writer.send(value);
					out.send(value);
				}
				// Both outputs are read only after close, so close must deliver every value sent
				// before it.
				writer.close();
				out.close();
				assertEquals("alpha\nbeta\n", text.toString());
				// The constructors without a serializer on both ends must agree on a format for
				// the bytes to read back.
				InputStreamChan<Object> in = new InputStreamChan<Object>(new ByteArrayInputStream(bytes.toByteArray()));
				assertEquals("alpha", in.receive());
				assertEquals("beta", in.receive());
				in.close();
				// Closing the channels must not leave the calling thread's interrupt flag set.
				assertFalse(Thread.currentThread().isInterrupted());
			}
		});
	}

	@Test
	void aFailingStreamClosesTheChannelWithItsException() {
		// Every read fails, so the first receive meets the IOException.
		InputStream failing = new InputStream() {
			@Override public int read() throws IOException {
				throw new IOException("broken");
			}
		};
		InputStreamChan<Object> chan = new InputStreamChan<Object>(failing, new StreamSerializer<Object>());
		ApxIOException e = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertThrows(ApxIOException.class, () -> chan.receive()));
		assertEquals("broken", e.getCause().getMessage());
		// After the read failure the channel reports itself closed.
		assertFalse(chan.isOpen());

		OutputStreamChan<Object> out = new OutputStreamChan<Object>(new java.io.OutputStream() {
			@Override public void write(int b) throws IOException {
				throw new IOException("broken");
			}
		});
		// A failing write surfaces from send itself as ApxIOException.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertThrows(ApxIOException.class, () -> out.send("x")));
	}
}
