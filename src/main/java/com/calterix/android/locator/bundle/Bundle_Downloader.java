/*
 * Downloads urlName into temp.zip under rootDir, then unpacks it either as a zip archive
 * (downLoad) or as one gzip stream written to a file named data (downloadZisFileFromServer). A zip
 * entry named Container.dat is split further through Deserializer. Its format is a version and a
 * file count, then for each file a version, a relative path, a byte length and the raw bytes.
 * Progress goes to an optional listener through the IDownloaderListener methods this class
 * implements itself. Each step reports failure as false rather than throwing, and file streams are
 * wrapped by Sentry's file instrumentation.
 */
package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.interfaces.IDownloaderListener;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class Bundle_Downloader implements IDownloaderListener
{
	private static final String zipFileName = "temp.zip";
	
	private File rootDir;
	private String urlName;

	private IDownloaderListener listener;
	
	public Bundle_Downloader(File rootDir, String urlName)
	{
		this.rootDir = rootDir; 
		this.urlName = urlName;
	}

	
	/**
	 * Throws IOException unless the canonical path of name lies under the canonical root. The
	 * separator is appended so that a sibling such as /data/app2 does not match the root
	 * /data/app. When rootDir is null, the working directory is the base.
	 */
	private File resolveInRootDir(String name) throws IOException
	{
		File base = (this.rootDir != null) ? this.rootDir : new File("");
		File file = new File(this.rootDir, name);
		String rootPath = base.getCanonicalPath();
		if (!rootPath.endsWith(File.separator))
			rootPath += File.separator;
		if (!file.getCanonicalPath().startsWith(rootPath))
			throw new IOException("Entry is outside of the target directory: " + name);
		return file;
	}

	/**
	 * Reads one container record at the current stream position. It returns false for an empty
	 * path or any exception, which leaves the stream partway through the record.
	 */
	private boolean extractContainerFile(File rootDir, Deserializer deserializer)
	{
		try
		{
			@SuppressWarnings("unused")
			final int version = deserializer.readInt();

			String filenNameCompl = deserializer.readString();
			if (filenNameCompl.length() < 1)
				return false;

			String[] parts = filenNameCompl.split("/");
			ArrayList<String> dirs = new ArrayList<String>();
			for (int i=0; i < parts.length-1; i++)
				dirs.add(parts[i]);

			// The length follows the path in the record, so it is read before the path is
			// resolved; if resolving throws, the record's bytes stay unread.
			int len = deserializer.readInt();
			File f = resolveInRootDir(filenNameCompl);
			File parentDir = f.getParentFile();
			if (parentDir != null)
				parentDir.mkdirs();
				
			FileOutputStream fileOutput = new FileOutputStream(f);
			FileOutputStream outputStream = SentryFileOutputStream.Factory.create(fileOutput, f);

			final int BUFFER_SIZE = 1024;
			byte[] buff = new byte[BUFFER_SIZE];

			// Copies in 1024-byte chunks, with the last buffer sized to the remainder so that no
			// bytes of the next record are consumed. For example, len 2500 is read as 1024, 1024
			// and 452.
			while (len > 0) 
			{
				if (len > BUFFER_SIZE) 
				{
					deserializer.readBytes(buff);
					outputStream.write(buff);
					len -= BUFFER_SIZE;
				}
				else
				{
					buff = new byte[len];
					deserializer.readBytes(buff);
					outputStream.write(buff);
					len = 0;
				}
			}

			outputStream.flush();
			outputStream.close();
		} 
		catch (Exception e) 
		{
			return false;
		}

		return true;
	}
	
	
	/**
	 * Opens the container in rootDir and reads a header version and a file count. It extracts each
	 * file in order, reporting progress as (index, count). The container is deleted only after
	 * every file succeeds; any failure returns false and the file is kept.
	 */
	private boolean extractContainerFiles(String containerFileName) 
	{
		try 
		{
			File b3f = new File(this.rootDir, containerFileName);
			FileInputStream b3fStream = SentryFileInputStream.Factory.create(new FileInputStream(b3f), b3f);
			
			DataInputStream dataInputStream = new DataInputStream(b3fStream);
			Deserializer deserializer = new Deserializer(dataInputStream);

			@SuppressWarnings("unused")
			final int version = deserializer.readInt();

			int fileCount = deserializer.readInt();
			
			for (int i=0; i < fileCount; i++)
			{
				onExtractedChanged(i, fileCount);
				if (!extractContainerFile(this.rootDir, deserializer))
				{
					b3fStream.close();
					return false;
				}
			}

			b3fStream.close();
			dataInputStream.close();
			deserializer.close();

			b3f.delete();
		} 
		catch (Exception ex) 
		{
			return false;
		}
		
		return true;
	} 
	

	/**
	 * Gunzips temp.zip into the file data under rootDir, overwriting it. temp.zip itself is left
	 * in place.
	 */
	private boolean extractFromZisFile() 
	{
		
		File tempZipfile = new File(this.rootDir, zipFileName);
		try 
		{
			FileInputStream fileInputStream = SentryFileInputStream.Factory.create(new FileInputStream(tempZipfile), tempZipfile);
			DataInputStream dataInputStream = new DataInputStream(fileInputStream);
			
			// create the new data file
			File datafile = new File(this.rootDir, "data");			
			FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(datafile), datafile);
				
			// decompress the gzip stream into the data file
			GZIPInputStream gzipStream = new GZIPInputStream(new BufferedInputStream(dataInputStream));
	
			int BUFFER_SIZE = 1000;
			byte[] buff = new byte[BUFFER_SIZE];
			int count = gzipStream.read(buff);
	
			// Stops at the end of the gzip stream, when read returns -1; only the count bytes
			// actually read are written each pass.
			while (count > 0) 
			{
				outputStream.write(buff, 0, count);
				count = gzipStream.read(buff);
			}
	
			
			outputStream.flush();
			outputStream.close();
			gzipStream.close();
		}
		catch (IOException ex)
		{
			return false;
		} 
		
		return true;
	}
	
	/**
	 * Writes every non-directory zip entry under rootDir and unpacks Container.dat as soon as it
	 * has been written. Progress is reported once as (0, 0), and temp.zip is deleted only after
	 * all entries succeed.
	 */
	private boolean extractZipFile() 
	{
		this.onExtractedChanged(0, 0);
		ZipEntry z;
		byte[] buffer = new byte[512];
		try 
		{
			File f = new File(this.rootDir, zipFileName);
			FileInputStream stream = SentryFileInputStream.Factory.create(new FileInputStream(f), f);
			ZipInputStream zipStream = new ZipInputStream(stream);
			
			while ((z = zipStream.getNextEntry()) != null) 
			{
				try 
				{
					String name = z.getName();

					if (!z.isDirectory())
					{
						// Spaces become underscores before the path is resolved, so "my file.txt"
						// is stored as my_file.txt. The Container.dat check below sees the
						// replaced name.
						name = name.replace(' ', '_');
						File file = resolveInRootDir(name);
						File parentDir = file.getParentFile();
						if (parentDir != null)
							parentDir.mkdirs();
						file.createNewFile();
						FileOutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
						
						while (true) 
						{
							final int read = zipStream.read(buffer);
							if (read > 0)
								output.write(buffer, 0, read);
							else
								break;
						}

						output.flush();
						output.close();
					}
					
					// Matches only a top-level entry named exactly Container.dat.
					// extractContainerFiles reopens it relative to rootDir, and a failure there
					// aborts the whole zip extraction.
					if (name.equals("Container.dat") && !extractContainerFiles(name))
					{
						zipStream.close();
						return false;
					}
				}
				catch (IOException ex) 
				{
					ex.getMessage();
					zipStream.close();
					return false;
				}
			}

			f.delete();
			zipStream.close();
		}
		catch (FileNotFoundException ex) 
		{
			ex.getMessage();
			return false;
		} 
		catch (IOException ex) 
		{
			ex.getMessage();
			return false;
		}
		
		return true;
	}	
	
	/**
	 * Replaces temp.zip with the bytes streamed from urlName and reports the running byte count
	 * before each read.
	 */
	private boolean loadFileFromServer()
	{
		try
		{
			URL url = new URL(urlName);
			InputStream inputStream = url.openStream();

			File tempZipfile = new File(this.rootDir, zipFileName);
			if (tempZipfile.exists())
				tempZipfile.delete();
			
			tempZipfile.createNewFile();
				
			FileOutputStream fileOutput = new FileOutputStream(tempZipfile);
			FileOutputStream output = SentryFileOutputStream.Factory.create(fileOutput, tempZipfile);
				 
			boolean loop = true;
			int BUFFER_SIZE = 512;
			byte[] buff = new byte[512];

			int cnt = 0;
			
			while (loop)
			{
				// A 700-byte download reports 0, 512 and 700. The final read returns -1 and ends
				// the loop without a further report.
				this.onDownloadedBytesChanged(cnt);
				for (int i=0; i < BUFFER_SIZE; i++)
					buff[i] = 0;
					
				int currentBytes = 0;
				try
				{	
					currentBytes = inputStream.read(buff);	
				} 
				catch (Exception e)
				{
					e.getMessage();
					throw e;
				}
				loop = (currentBytes >= 0);
				cnt += currentBytes;
				if (currentBytes > 0)
				{
					// A partial read writes only its first currentBytes bytes; a full read writes
					// the whole 512-byte buffer.
					if (currentBytes < BUFFER_SIZE)
						output.write(buff, 0, currentBytes);
					else
						output.write(buff);
				}
			}

			inputStream.close();
			output.flush();
			output.close();
		} 
		catch (Exception e)
		{
			e.getMessage();
			return false;
		}

		return true;
	}
	
		
	/**
	 * Downloads and then extracts as a zip; returns false as soon as either step fails.
	 */
	public boolean downLoad()
	{
		if (this.loadFileFromServer())
			return this.extractZipFile();
		return false;
	}
		
	/**
	 * Downloads and then gunzips into data; returns false as soon as either step fails.
	 */
	public boolean downloadZisFileFromServer()
	{
		if (this.loadFileFromServer())
			return this.extractFromZisFile();
		return false;
	}
	
	/**
	 * Both callbacks forward to the listener only when one is set; with no listener, progress is
	 * dropped.
	 */
	@Override
	public void onDownloadedBytesChanged(int cnt) 
	{
		if (this.listener != null) 
		{
			this.listener.onDownloadedBytesChanged(cnt);
		}
	}

	@Override
	public void onExtractedChanged(int actualExtracting, int overallExtracting) 
	{
		if (this.listener != null) 
		{
			this.listener.onExtractedChanged(actualExtracting, overallExtracting);
		}
	}

	public IDownloaderListener getDownloadListener() {
		return listener;
	}


	public void setDownloadListener(IDownloaderListener downloadListener) {
		this.listener = downloadListener;
	}
	
	
}
