/*
 * Reads a connected Bluetooth socket on its own thread and turns what arrives into controller
 * updates. For addresses containing "Vulcan" or "NB", the constructor first runs a
 * write-read-write exchange. Addresses containing "Nintendo" go through assemblePacket into
 * service.helper. Every other device is answered by handleCommand, filtered by hasNewData and
 * forwarded by publishSession to DeviceTypeResolver. Fields such as stage, packetSize and
 * lastValue carry protocol state from one handleCommand call to the next, and a read failure ends
 * the thread through the disconnect path in run.
 */
package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothSocket;
import android.content.res.AssetManager;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.btcontroller.devicetype.DeviceTypeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;

final class ConnectedThread extends Thread
{
	final DeviceConnector service;
	private final BluetoothSocket socket;
	private final InputStream inStream;
	private final OutputStream outStream;
	/**
	 * Holds one reusable array per payload length for assemblePacket, so every later frame of that
	 * length is copied into the same array before it goes to service.helper.put.
	 */
	protected Hashtable hashhash = new Hashtable();
	public DeviceState deviceInfo = null;
	/**
	 * Set to true only when the constructor runs the handshake below.
	 */
	public boolean encrypted = false;

	public ConnectedThread(DeviceConnector connector, BluetoothSocket socket, String socketType, DeviceState deviceInfo)
	{

		this.service = connector;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;
		this.socket = socket;
		this.deviceInfo = deviceInfo;

		// A failure here is swallowed, which leaves the stream fields null.
		try
		{
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		}
		catch (IOException e)
		{
		}

		this.inStream = tmpIn;
		this.outStream = tmpOut;

		// This exchange runs on the thread that builds the object, and that thread blocks on the
		// read below until the device sends something.
		if (this.deviceInfo != null && this.deviceInfo.address != null && (this.deviceInfo.address.contains("Vulcan") || this.deviceInfo.address.contains("NB")))
		{
			this.encrypted = true;
			// Connection challenge for Vulcan devices
			byte result[] = new byte[18];
			// Sends 18 time-seeded random bytes behind a fixed two-byte header. It then does one
			// read of up to 1024 bytes without looking at the reply, and answers with just the
			// first two bytes, the second header byte changed.
			Random random = new Random(System.currentTimeMillis());
			random.nextBytes(result);
			result[0] = (byte) 0xa1;
			result[1] = (byte) 0xa6;
			try
			{
				this.outStream.write(result);
				byte[] answer = new byte[1024];
				inStream.read(answer);
				result[0] = (byte) 0xa1;
				result[1] = (byte) 0xa7;
				outStream.write(result, 0, 2);
				outStream.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes each byte as two lowercase hex digits and a space, so {0x05, 0xAB} with length 2
	 * gives "05 ab ". The length must not exceed data.length.
	 */
	private static String hexDump(byte[] data, int length)
	{
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < length; ++i)
		{
			if ((data[i] & 255) < 16)
			{
				builder.append("0");
			}

			builder.append(Integer.toHexString(data[i] & 255)).append(" ");
		}

		return builder.toString();
	}

	/**
	 * Wraps the read buffer in a completed DataPacket, attaches it to deviceInfo and passes
	 * deviceInfo to DeviceTypeResolver.handlePacket. It then stores this thread's output stream
	 * under the index that ControllerBroadcaster reports for deviceName. deviceInfo.packet must
	 * already be set, because its label is carried over. The packet holds the caller's array
	 * itself, so the next read overwrites its bytes.
	 */
	private void publishSession(int packetLength, byte[] buffer)
	{
		if (deviceInfo == null)
		{
			if(this.socket != null) {
				deviceInfo = new DeviceState();
				deviceInfo.address = this.socket.getRemoteDevice().getName();
				deviceInfo.deviceName = this.socket.getRemoteDevice().getAddress();
			}
		}
		DataPacket packet = new DataPacket();
		packet.label = "vulcan";
		packet.connectionName = "";
		packet.rawData = buffer;
		packet.length = packetLength;
		packet.completed = true;
		packet.label = deviceInfo.packet.label;
		deviceInfo.packet = packet;
		DeviceTypeResolver.handlePacket(deviceInfo);
		DeviceConnector.outputStreams.put(ControllerBroadcaster.indexOfAddress(deviceInfo.deviceName), this.outStream);
	}

	/**
	 * stage records how far handleCommand got (1 entered, 2 handshake answered, 3 version or
	 * status frame). buffer and bytes keep the last accepted frame for hasNewData; run and
	 * handleCommand use their own buffer variables instead.
	 */
	int stage = 0;
	byte[] buffer = new byte[1024];
	int bytes = 0;

	/**
	 * Frames look like header 90, length field n, sequence, command group, command, payload, then
	 * a final byte that makes the XOR of all n+2 bytes zero. The checks below are separate ifs, so
	 * each shape that matches can send its own reply.
	 */
	private void handleCommand(byte[] buffer, int packetLength) throws IOException
	{
		this.stage = 1;
		// "+" binds tighter than "^", so this tests buffer[0] == 90. A length field of 13 makes
		// the XOR cover 15 bytes.
		if ((buffer[0] ^ 5 + 85) == 0 && (buffer[1] ^ 13) == 0 && (buffer[3] ^ 1) == 0)
		{
			int checkSum = 0;
			for (int i = 0; i < buffer[1] + 2; i++)
			{
				checkSum = checkSum ^ buffer[i];
			}
			if (checkSum == 0)
			{
				this.stage = 2;
				// The sixth byte is the current controller count, and the last byte is the XOR of
				// the first six, so the reply XORs to zero.
				byte[] answer = new byte[]{5 + 85, 5, (byte) 0xff, 1, 2, (byte) ControllerBroadcaster.getCount(), (byte) 0xa1};
				checkSum = 0;
				for (int i = 0; i < 7 - 1; i++)
				{
					checkSum = checkSum ^ answer[i];
				}
				answer[7 - 1] = (byte) (checkSum);
				outStream.write(answer);
				outStream.flush();
			}
		}

		// app is requesting versions
		if (packetLength == 7 && buffer[3] == 1 && buffer[4] == 3)
		{
			// The stage is set and, further down, connected becomes 1, even when the checksum
			// fails.
			this.stage = 3;
			int checkSum = 0;
			for (int i = 0; i < 7; i++)
			{
				checkSum = checkSum ^ buffer[i];
			}
			if (buffer[0] == 5 + 85 && buffer[1] == 5 && checkSum == 0)
			{
				// send versions
				byte seq = buffer[2];
				// The reply is 14 bytes with length field 12, the echoed sequence number, command
				// 3/1 and the value 1 at offsets 6, 8, 10 and 12.
				byte[] answer = new byte[14];
				answer[0] = 5 + 85;
				answer[1] = 12;
				answer[2] = seq;
				answer[3] = 3;
				answer[4] = 1;
				answer[6] = 1;
				answer[8] = 1;
				answer[10] = 1;
				answer[12] = 1;
				checkSum = 0;
				// The bound answer[1] + 1 = 13 includes the checksum slot. That slot is still
				// zero, so the XOR is unchanged.
				for (int i = 0; i <= answer[1] + 1; i++)
				{
					checkSum = checkSum ^ (answer[i]);
				}
				answer[13] = (byte) (checkSum);
				outStream.write(answer);
				outStream.flush();
			}
			this.connected = 1;
		}
		if (packetLength == 10 && buffer[1] == 8 && buffer[3] == 3 && buffer[4] == 2)
		{
			// app is setting upgrade mode
			flag = buffer[5];
			// flag and packetSize are stored before the checksum is checked. packetSize is a
			// signed byte, -128 to 127, and the flash reply below requires it to be at least 0.
			packetSize = buffer[8]; // packet size to use
			int checkSum = 0;
			for (int i = 0; i < 10; i++)
			{
				checkSum = checkSum ^ buffer[i];
			}
			if (flag == 1 && checkSum == 0)
			{
				// change mode
				byte seq = buffer[2];
				byte mode_ms = buffer[6];
				byte mode_ls = buffer[7];
				// Echoes the sequence number and both mode bytes with command 3/3, puts packetSize
				// at offset 8 and the checksum at 9.
				byte[] answer = new byte[10];
				answer[0] = 5 + 85;
				answer[1] = 8;
				answer[2] = seq;
				answer[3] = 3;
				answer[4] = 3;
				answer[5] = mode_ms;
				answer[6] = mode_ls;
				answer[8] = (byte) packetSize;
				checkSum = 0;
				for (int i = 0; i <= answer[1] + 1; i++)
				{
					checkSum = checkSum ^ (answer[i]);
				}
				answer[9] = (byte) (checkSum);
				outStream.write(answer);
				outStream.flush();
			}
		}
		if (packetLength == 10 && buffer[1] == 8 && buffer[3] == 3 && buffer[4] == 4)
		{
			int checkSum = 0;
			for (int i = 0; i < 10; i++)
			{
				checkSum = checkSum ^ buffer[i];
			}
			if (checkSum == 0 && packetSize >= 0)
			{
				// write buffer via flash
				int pkt = packetSize;
				byte seq = buffer[2];
				byte addr_ms = buffer[5];
				byte addr_ls = buffer[6];
				// Seven header bytes, pkt payload bytes and one checksum. For example, pkt 32
				// gives a 40-byte frame with length field 38 and the checksum at index 39.
				byte[] answer = new byte[8 + pkt];
				answer[0] = 5 + 85;
				answer[1] = (byte) (pkt + 6);
				answer[2] = seq;
				answer[3] = 3;
				answer[4] = 5;
				answer[5] = addr_ms;
				answer[6] = addr_ls;

				// If the asset cannot be opened or read, the IOException leaves handleCommand and
				// run treats it as a disconnect.
				AssetManager am = service.context.getAssets();
				InputStream is = am.open("BK3211_5876AInit_HidSppUsbIsp_CH.bin");
				byte[] fileBytes = new byte[pkt];
				while (is.read(fileBytes) > 0)
				{
					System.arraycopy(answer, 7, fileBytes, 0, pkt);
				}
				is.close();

				// fake data, real length
				for (int i = 7; i < pkt + 7; i++)
				{
					answer[i] = (byte) 0xFF;
				}
				checkSum = 0;
				for (int i = 0; i <= pkt + 6; i++)
				{
					checkSum = checkSum ^ (answer[i]);
				}
				answer[pkt + 7] = (byte) (checkSum);
				outStream.write(answer);
				outStream.flush();
			}
		}

		// A 6-byte frame in command group 2 always sets stage 3. lastValue takes its sequence byte
		// only when the header is 90 and the XOR is zero.
		if (packetLength == 6 && buffer[3] == 2)
		{
			if (buffer[3] == 2)
			{
				this.stage = 3;
			}
			int checkSum = 0;
			for (int i = 0; i < 6; i++)
			{
				checkSum = checkSum ^ buffer[i];
			}
			if (buffer[0] == 5 + 85 && checkSum == 0 && buffer[3] == 2)
			{
				this.lastValue = buffer[2];
			}
			return;
		}
	}

	/**
	 * Sequence byte (index 2) of the last frame accepted by the first branch of hasNewData.
	 */
	private int lastHeaderByte = 0;

	// Returns true when the packet differs from the previously seen one
	private boolean hasNewData(byte[] data, int length)
	{
		// A frame whose length is a multiple of 15 and that starts 90, 13 is compared with the
		// stored copy and its sequence byte. Otherwise, a length divisible by 10 is judged by its
		// first 20 bytes against DeviceConnector.lastPacket, which is static and shared by every
		// connection. Any other length always counts as new. Example: a 30-byte frame starting 90,
		// 13 takes the first test; a 30-byte frame with any other header takes the second.
		if (length % 15 == 0 && data[0] == 5 + 85 && data[1] == 13)
		{
			String newData = hexDump(data, length);
			String oldData = hexDump(buffer, bytes);
			byte headerByte = data[2];
			if (length != bytes || !newData.equals(oldData) || headerByte != lastHeaderByte)
			{
				bytes = length;
				System.arraycopy(data, 0, buffer, 0, length);
				lastHeaderByte = headerByte;
				return true;
			}
		}
		else if ((length % 10 == 0 || length % 20 == 0))
		{
			byte newData[] = Arrays.copyOf(data, 20);
			if (!Arrays.equals(DeviceConnector.lastPacket, newData))
			{
				DeviceConnector.lastPacket = Arrays.copyOf(data, 20);
				return true;
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	/**
	 * Sequence byte of the last valid 6-byte group-2 frame.
	 */
	int lastValue = 0;

	/**
	 * A frame of three or more bytes that starts 0xA1 or 0xB1 (signed -95 or -79) has buffer[1]
	 * looked up in the channel map to get its payload length. The payload, which starts at offset
	 * 2, is copied and passed to service.helper.put, and errors from put are ignored. buffer[1] is
	 * boxed to a Byte, so the map's keys must be Bytes to match. The return value is the number of
	 * bytes run keeps: 0, or all of them when the frame is incomplete.
	 */
	private int assemblePacket(byte[] buffer, int packetLength)
	{
		Hashtable hash = service.helper.getChannelMap();
		if (packetLength > 2)
		{
			if (buffer[0] == (byte) -95 || buffer[0] == (byte) -79)
			{
				if (hash.containsKey(buffer[1]))
				{
					int newLength = ((int) hash.get(buffer[1]));
					// Two header bytes plus the payload are needed. For example, newLength 10 with
					// 11 bytes read gives 10 > 9, so all 11 bytes are kept.
					if (newLength > packetLength - 2)
					{
						return packetLength;  // insufficient data. read more.
					}
					// copy buffer content up to newLength
					if (!hashhash.containsKey(newLength))
					{
						hashhash.put(newLength, new byte[newLength]);
					}
					byte[] copybuffer = (byte[]) hashhash.get(newLength);
					System.arraycopy(buffer, 2, copybuffer, 0, newLength);

					try
					{
						service.helper.put((byte) buffer[1], copybuffer);
					}
					catch (Exception ignored)
					{
					}
				}
			}
			return 0;  // don't read again
		}
		return packetLength;
	}

	public final void close()
	{
		try
		{
			if (socket != null) socket.close();
		}
		catch (IOException ignored) {}
	}

	/**
	 * Loops until a break. The Nintendo branch appends each read after the pos bytes it already
	 * holds. The other branch treats each read as one whole frame.
	 */
	@Override
	public final void run()
	{
		byte[] buffer = new byte[1024];
		int pos = 0; // amount of data in buffer
		int bytes;
		// Keep listening to the InputStream while connected
		int count = 0;
		int errRetries = 0;
		while (true)
		{
			if (this.deviceInfo != null && this.deviceInfo.address != null && this.deviceInfo.address.contains("Nintendo"))
			{
				try
				{
					bytes = this.inStream.read(buffer, pos, (buffer.length - pos));
					if (bytes < 0) throw new IOException("end of stream");
					// From here on, bytes is the total amount held, not the amount just read.
					bytes += pos;
				}
				catch (Exception e1)
				{
					errRetries++;
					// The first failure retries at once. Failures 2 to 10 sleep 200 to 1000 ms.
					// The eleventh resets the helper and ends the thread.
					if (errRetries > 10)
					{
						service.helper.reset();
						break;
					}
					else if (errRetries > 1)
					{
						try
						{
							Thread.sleep(errRetries * 100);
						}
						catch (Exception ignored)
						{
						}
					}
					continue;
				}
				try
				{
					pos = assemblePacket(buffer, bytes);

					String result = "Buffer after read(" + bytes + " + " + pos + "): " + hexDump(buffer, 20);
					if (pos < 0)
					{
						pos = 0;
					}
					// If less than 10 bytes of free space would remain, the kept bytes are
					// dropped.
					if (pos >= buffer.length - 10)
					{
						pos = 0;
					}
					if (pos > 0 && bytes != pos)
					{
						System.arraycopy(buffer, bytes - pos, buffer, 0, pos);
						errRetries = 0;
						continue;
					}
					errRetries = 0;
				}
				catch (Exception e)
				{
					errRetries = 0;
					errRetries++;
					if (errRetries > 10)
					{
						service.helper.reset();
					}
					else if (errRetries > 1)
					{
						try
						{
							Thread.sleep(errRetries * 100);
						}
						catch (Exception ignored)
						{
						}
					}
					continue;
				}
			}
			else
			{
				try
				{
					bytes = this.inStream.read(buffer);
					if (bytes < 0) throw new IOException("end of stream");
					// Protocol requests get their answer before the duplicate filter runs, so
					// repeated requests are still answered.
					handleCommand(buffer, bytes);
					ControllerService.touchOverride = true;
					if (hasNewData(buffer, bytes))
					{
						DeviceConnector.lastActivityTime = System.currentTimeMillis();
						publishSession(bytes, buffer);
						String result = "Buffer after read(" + bytes + "): " + hexDump(buffer, bytes);
						count++;
						DeviceConnector.eventCounter = count;
						DeviceConnector.lastMessage = "Buffer after read(" + bytes + "): " + hexDump(buffer, bytes);
					}
				}
				catch (final IOException e)
				{
					// Covers end of stream, a read error and any IOException from handleCommand.
					// The device is removed and a disconnect broadcast carries its deviceName. The
					// connector is stopped and a -1 length packet published only when no
					// controllers remain; otherwise touchOverride is turned back on.
					ControllerService.touchOverride = false;
					service.deviceId = -1;
					if (deviceInfo != null)
					{
						ControllerBroadcaster.removeByAddress(deviceInfo.deviceName);
					}
					service.disconnectedIntent.putExtra("address", deviceInfo == null ? "" : deviceInfo.deviceName);
					service.context.sendBroadcast(service.disconnectedIntent);
					if (ControllerBroadcaster.getCount() == 0)
					{
						service.stop();
						publishSession(-1, buffer);
					}
					else
					{
						ControllerService.touchOverride = true;
					}
					break;
				}
			}
		}
	}

	/**
	 * connected becomes 1 on a version request. packetSize stays 32 until an upgrade-mode frame
	 * changes it. flag holds the last mode flag received.
	 */
	byte connected = 0;
	int counter = 0;
	int packetSize = 32;
	int flag = 0;
	int mode = 0;
}
