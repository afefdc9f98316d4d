package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Manages file upload and download.
 * 
 *
 */
public class EndUserWeb {
	/**
	 * The proxy settings.
	 */
	EndUserProxySettings settings;
	
	/**
	 * Constructor.
	 * 
	 * @param settings The proxy settings.
	 */
	public EndUserWeb(EndUserProxySettings settings)
	{
		this.settings = settings;
	}
	
	/**
	 * Creates the HTTP connection.
	 * 
	 * @param address The address.
	 * @return HttpURLConnection Connection.
	 */
	private HttpURLConnection CreateConnection(String address)
	{
		try
		{
			HttpURLConnection connection;
			URL url = new URL(address);
			
			// check for proxy
			if (settings.GetUseProxy())
			{
				// These are JVM-wide system properties, so they affect every later connection in
				// the process. They are not cleared when the proxy is off.
				System.setProperty("http.proxyHost", settings.GetAddress());
				System.setProperty("http.proxyPort", settings.GetPort());
				
				connection = (HttpURLConnection) url.openConnection();
				
				if (!settings.GetAnonymous())
				{
					// Basic credentials are "user:password" in Base64, built from bytes in the
					// platform default charset.
					connection.setRequestProperty("Proxy-Authorization", "Basic " + new String(EndUserBASE64Converter.Encode(new String(settings.GetUser() + ":" + settings.GetPassword()).getBytes())));
				}
			}
			else
			    connection = (HttpURLConnection) url.openConnection();

			// set options
		    connection.setDoInput(true);
		    connection.setDoOutput(true);
		    connection.setRequestProperty("Accept", "*/*");
		    connection.setRequestProperty("Pragma", "no-cache");
		    // Redirects are not followed; the 3xx response itself is read.
		    connection.setInstanceFollowRedirects(false);
		    
		    // Any failure, including a malformed address, yields null instead of an exception.
		    return connection;
		}
		catch (Exception e)
		{
			// create connection error
			return null;
		}
	}
	
	/**
	 * Downloads the file.
	 * 
	 * @param address Address.
	 * @return byte[] The data.
	 */
	public byte[] DownloadFile(String address)
	{
		try
		{
			// create connection and set options
			HttpURLConnection connection = CreateConnection(address);
			// A null connection from CreateConnection throws here and ends in the null return
			// below.
			connection.setRequestMethod("GET");
			
			// start connection
			connection.connect();
			
			// get input stream
			InputStream stream = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		    byte[] data = new byte[1024];
		    int counter;
		    // read data from stream
		    while ((counter = stream.read(data)) != -1)
		        buffer.write(data, 0, counter);
		    buffer.close();

		    stream.close();
		    connection.disconnect();
		    
			return buffer.toByteArray();
		}
		catch (Exception e)
		{
			// download error
			return null;
		}
	}
	
	/**
	 * Uploads the file.
	 * 
	 * @param address Address.
	 * @param data Data.
	 * @return byte[] Data.
	 */
	public byte[] UploadFile(String address, byte[] data)
	{
		try
		{
			// create connection and set options
			HttpURLConnection connection = CreateConnection(address);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Referer", address);
			// A null body is sent as length 0.
			connection.setRequestProperty("Content-Length", Integer.toString(data == null ? 0 : data.length));
			
			// start connection
			connection.connect();
			
			// check for empty data
			if ((data == null) || (data.length == 0))
			{
				// nothing to upload
			}
			else
			{
				// start upload
				OutputStream stream = connection.getOutputStream();
				stream.write(data);
				stream.flush();
			}
			
			// get input stream
			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		    byte[] response = new byte[1024];
		    int counter;
		    // read data from stream
		    while ((counter = inputStream.read(response)) != -1)
		        buffer.write(response, 0, counter);
		    buffer.close();

		    inputStream.close();
		    connection.disconnect();

			return buffer.toByteArray();
		}
		catch (Exception e)
		{
			// upload error
			return null;
		}
	}
}
