/*
 * Prepares the platform's native signing libraries and data files, then loads them. A static
 * initializer turns os.name, os.arch and the Android properties into flags. It then decides
 * whether the jar holds this platform's libraries (isExtractableResources) and whether they load
 * by absolute path (loadFromPath). ExtractResources copies the platform's required and optional
 * names into a versioned folder from GetInstallPath, either straight from the jar or from a
 * hash-checked zip fetched relative to codebaseURL. It then unpacks nested zips and, when preLoad
 * is set, loads each native file. SetPath, SetPreLoad and SetForbidChdir affect only later calls
 * to ExtractResources, GetInstallPath and LoadLibrary.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

//{{EUSIGNJAVA_JAVADOC
/**
*  @hide class
*  Ресурсы точки доступа
*/
//}}
public class EndUserResourceExtractor
{
	/**
	 * When true, PreLoadResource leaves the current directory alone after loading the utilities
	 * library; Windows never changes it in any case.
	 */
	private static boolean forbidChdir = false;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг предварительной загрузки
	*/
	//}}
	private static boolean preLoad = false;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Версия
	*/
	//}}
	private static String version = "1.3.299";
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Имена ресурсов Windows
	*/
	//}}
	private static final Map winResourcesNames = Collections.unmodifiableMap(new HashMap() {{
		// Every "required" name must exist in the install folder, or CheckRequiredResources
		// reports false and ExtractResources copies everything again; the first entry is also the
		// probe that shows whether the jar holds this platform's libraries.
		put("required", new String[] {
		  "EUSignJava.dll", 
		  "EUSignCP.dll",
		  "CSPBase.dll",
		  "CSPIBase.dll",
		  "CSPExtension.dll",
		  "PKIFormats.dll",
		  "KM.dll", 
		  "CAConnectors.dll", 
		  "LDAPClient.dll",
		  "RF.dll"
		});
		// Optional names are copied only when the jar has them, since WriteResourceToFile skips
		// absent ones, and PreLoadResource skips those not found.
		put("optional", new String[] {
		  "CAGUI.dll", 
		  "KM.EKeyAlmaz1C.dll", 
		  "KM.EKeyCrystal1.dll", 
			"KM.FileSystem.dll",
		  "KM.TCTEllipseSCard.dll",
		  "KM.PKCS11.dll", 
		  "KM.NCMGryada301.dll", 
		  "PKCS11.EKeyAlmaz1C.dll",
		  "PKCS11.EKeyCrystal1.dll",
		  "NCMGryada301.dll",
		  "NCHostCP.dll",
		  "EPCP.dll",
		  "ISCP.dll", 
		  "KM.IDCard.dll",
		  "KM.EPassport.dll",
		  "PDFSecurity.dll",
		  "XMLSecurity.dll",
		  "DSTU4145Parameters.cap",
		  "ECDHParameters.cap",
		  "GOST28147SBox.cap",
		  "PRNGParameters.cap",
		  "RSAParameters.cap"
		});
	}});
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Имена ресурсов Linux
	*/
	//}}
	private static final Map nixResourcesNames = Collections.unmodifiableMap(new HashMap() {{
		// Used for every platform not matched as Windows, Mac or Android, including SunOS,
		// FreeBSD, AIX and HP-UX; index 0 is the probe name.
		put("required", new String[] {
		  "libEUSignJavaUtils.so", 
			"libosi.so",
		  "libEUSignJava.so", 
		  "euscp.so",
		  "cspb.so",
		  "cspib.so",
		  "cspe.so",
		  "pkif.so",
		  "km.so", 
		  "cac.so", 
		  "ldapc.so"
		});
		// Data files such as .cap and .ini are copied but never loaded, because PreLoadResource
		// loads only .dll, .so and .dylib names.
		put("optional", new String[] {
		  "cagui.so", 
			"libusb.so", 
		  "km.ekc1.so", 
		  "ekc1.so", 
			"km.eka1c.so", 
		  "km.fs.so",
		  "km.ncmg301.so",
		  "ncmg301.so", 
		  "nchcp.so", 
		  "km.pkcs11.so", 
		  "pkcs11.ekc1.so", 
		  "pkcs11.eka1c.so", 
		  "epcp.so",
		  "iscp.so",
		  "km.idcard.so",
		  "km.epassport.so",
		  "pdfs.so",
		  "xmls.so",
		  "osplm.ini",
		  "DSTU4145Parameters.cap",
		  "ECDHParameters.cap",
		  "GOST28147SBox.cap",
		  "PRNGParameters.cap",
		  "RSAParameters.cap"
		});
	}});
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Имена ресурсов Mac
	*/
	//}}
	private static final Map macResourcesNames = Collections.unmodifiableMap(new HashMap() {{
		// Same role as the Linux list; index 0 is probed in the jar and each name is checked on
		// disk.
		put("required", new String[] {
		  "libEUSignJavaUtils.dylib", 
			"osi.dylib",
		  "libEUSignJava.dylib", 
		  "euscp.dylib",
		  "cspb.dylib",
		  "cspib.dylib",
		  "cspe.dylib",
		  "pkif.dylib",
		  "km.dylib", 
		  "cac.dylib", 
		  "ldapc.dylib"
		});
		// The one .zip entry here is unpacked by ExtractResources into a folder of the same name
		// without its suffix.
		put("optional", new String[] {
		  "cagui.dylib", 
		  "cagui.bundle.zip", 
			"libusb.dylib", 
		  "km.ekc1.dylib", 
		  "ekc1.dylib", 
		  "ekc1ccid.dylib",
			"km.eka1c.dylib", 
		  "km.fs.dylib",
		  "km.ncmg301.dylib",
		  "ncmg301.dylib", 
		  "nchcp.dylib", 
		  "km.pkcs11.dylib", 
		  "pkcs11.ekc1.dylib", 
		  "pkcs11.eka1c.dylib", 
		  "pdfs.dylib",
		  "xmls.dylib",
		  "osplm.ini",
		  "DSTU4145Parameters.cap",
		  "ECDHParameters.cap",
		  "GOST28147SBox.cap",
		  "PRNGParameters.cap",
		  "RSAParameters.cap"
		});
	}});
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Имена ресурсов Android
	*/
	//}}
	private static final Map androidResourcesNames = Collections.unmodifiableMap(new HashMap() {{
		// Index 0 ("libc++_shared.so") is also the file GetResourcesLocation looks for to choose
		// between the armeabi-v7a and armeabi folders.
		put("required", new String[] {
		  "libc++_shared.so",
		  "libEUSignJavaUtils.so",
		  "libosi.so",
		  "libEUSignJava.so", 
		  "libeuscp.so",
		  "libcspb.so",
		  "libcspib.so",
		  "libcspe.so",
		  "libpkif.so",
		  "libkm.so", 
		  "libcac.so",
		  "libldapc.so"
		});
		// Loaded only by short name through System.loadLibrary when loadFromPath is false, after
		// stripping "lib" and the extension.
		put("optional", new String[] {
		  "libcagui.so", 
			"libusb.so", 
		  "libkm.ekc1.so", 
		  "libekc1.so", 
			"libkm.eka1c.so", 
		  "libkm.fs.so",
		  "libkm.ncmg301.so",
		  "libncmg301.so", 
		  "libnchcp.so", 
		  "libepcp.so",
		  "libiscp.so",
		  "libkm.idcard.so",
		  "libkm.pkcs11.so", 
		  "libpkcs11.ekc1.so", 
		  "libpkcs11.eka1c.so", 
		  "libkm.epassport.so",
		  "libkm.tctesc.so",
		  "libpdfs.so",
		  "libxmls.so",
		  "osplm.ini",
		  "DSTU4145Parameters.cap",
		  "ECDHParameters.cap",
		  "GOST28147SBox.cap",
		  "PRNGParameters.cap",
		  "RSAParameters.cap"
		});
	}});
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Базовый URL
	*/
	//}}
	public static java.net.URL codebaseURL = null;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС Windows
	*/
	//}}
	private static boolean isWindows;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС SunOS
	*/
	//}}
	private static boolean isSunOS;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС Mac
	*/
	//}}
	private static boolean isMacOS;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС FreeBSD
	*/
	//}}
	private static boolean isFreeBSD;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС AIX
	*/
	//}}
	private static boolean isAIX;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС HP-UX
	*/
	//}}
	private static boolean isHPUX;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг ОС Android
	*/
	//}}
	private static boolean isAndroid;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг архитектуры ARM64
	*/
	//}}
	private static boolean isARM64;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг архитектуры ARM
	*/
	//}}
	private static boolean isARM;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг архитектуры SPARC
	*/
	//}}
	private static boolean isSPARC;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг архитектуры x86
	*/
	//}}
	private static boolean isX86;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг возможности распаковки ресурсов
	*/
	//}}
	private static boolean isExtractableResources = true;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Флаг загрузки ресурсов из папки
	*/
	//}}
	private static boolean loadFromPath = true;
	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Путь распаковки ресурсов
	*/
	//}}
	private static String path = "";

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Вычисление и проверка хэш-кода для файла
	*
	* @param path путь
	* @param fileName имя файла
	* @return true в случае успеха
	*/
	//}}
	private static boolean CheckFileHash(String path, String fileName)
	{
		java.io.File targetFile;
		java.io.InputStream inputStream;
		java.io.InputStream hashFileStream;
		java.security.MessageDigest messageDigest;
		// One 1024-byte buffer serves both the file being hashed and the stored hash resource.
		byte[] buffer = new byte[1024];
		int readedBytesCount;
		byte[] fileHash;
		byte[] hashSource;
		int offset = 0;

		// Any failure, such as a missing file, a missing algorithm or an absent hash resource
		// (null stream, then a thrown exception), yields false.
		try
		{
			// Hashes the file at path/fileName with SHA-256 in chunks of up to 1024 bytes.
			targetFile = new java.io.File(path + "/" + fileName);
			inputStream = new java.io.FileInputStream(targetFile);

			messageDigest = java.security.MessageDigest.getInstance("SHA-256"); 
			while ((readedBytesCount = inputStream.read(buffer)) != -1)
				messageDigest.update(buffer, 0, readedBytesCount);
			fileHash = messageDigest.digest();
			inputStream.close();

			// The expected digest is read as raw bytes from the jar resource
			// /Hashes/<fileName>.hash.
			hashFileStream = EndUserResourceExtractor.class.getResourceAsStream("/Hashes/" + fileName + ".hash");
		  // Sized to the 32-byte digest; a longer hash resource fails the check at once instead of
		  // overflowing the array.
		  hashSource = new byte[fileHash.length];
			while ((readedBytesCount = hashFileStream.read(buffer)) != -1)
			{
				if (offset + readedBytesCount > hashSource.length)
				{
					hashFileStream.close();
					return false;
				}
				System.arraycopy(buffer, 0, hashSource, offset, readedBytesCount);
				offset += readedBytesCount;
			}
			hashFileStream.close();

			// True only when every byte of the computed digest matches the stored one.
			return Arrays.equals(fileHash, hashSource);

		} catch (Exception e) { return false; }
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Проверка наличия всех требующихся ресурсов
	*
	* @param path путь
	* @return true в случае успеха
	*/
	//}}
	private static boolean CheckRequiredResources(String path)
	{
		// Checks existence only, not content; a single missing required file, e.g. "km.so" on
		// Linux, returns false.
		String[] resourcesNames = (String[])GetResources().get("required");
		for (int i = 0; i < resourcesNames.length; i++)
			if (!IsResourceExistsInFileSystem(path + "/" + resourcesNames[i]))
				return false;
		return true;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Извлечение ресурсов, загрузка исполняемых библиотек
	*
	* @return путь к распакованным библиотекам
	*/
	//}}
	public static synchronized String ExtractResources() throws Exception
	{
		// All three depend only on the platform flags and the current path, so repeated calls use
		// the same folder and list.
		String installPath = GetInstallPath();
		String resourcesLocation = GetResourcesLocation();
		String[] resourcesNames = GetResourcesNames();
		java.io.File targetFolder;
		String resourceFullPath;
		URL libsZipUrl;

		targetFolder = new java.io.File(installPath);
		// Copying happens only when the jar ships libraries and the folder is missing or
		// incomplete; a complete existing folder is reused untouched, and the version in its name
		// gives each version its own folder.
		if (IsExtractableResources() && (!targetFolder.exists() || !CheckRequiredResources(installPath)))
		{
			// mkdir creates just the last level, so the parent (tmpdir or the SetPath value) must
			// already exist.
			targetFolder.mkdir();
			try
			{
				// Probing the first required name decides between copying each file out of the jar
				// and fetching one zip.
				if (IsResourceExistsInJar(resourcesLocation + "/" + resourcesNames[0]))
				{
					for (int i = 0; i < resourcesNames.length; i++)
					{
						resourceFullPath = resourcesLocation + "/" + resourcesNames[i];
						WriteResourceToFile(resourceFullPath, installPath + "/" + resourcesNames[i]);
					}
				}
				else
				{
					// The zip name is resolved against codebaseURL, e.g.
					// "EUSignJavaLibs.Nix.64.zip" on 64-bit Linux; WriteResourcesToPath checks its
					// hash before unpacking.
					libsZipUrl = new URL(codebaseURL, GetLibrariesZipFileName());
					WriteResourcesToPath(libsZipUrl, installPath);
				}

				// Any copied name ending in .zip, such as "cagui.bundle.zip" on Mac, is unpacked
				// next to itself.
				for (int i = 0; i < resourcesNames.length; i++)
				{
					resourceFullPath = installPath + "/" + resourcesNames[i];
					if (resourceFullPath.endsWith(".zip"))
						if (IsResourceExistsInFileSystem(resourceFullPath))
							UnzipFile(resourceFullPath);
				}
			}
			catch (Exception e)
			{
				// The partly filled folder is deleted so the next call copies afresh, then the
				// original exception is rethrown.
				RemoveDirectory(targetFolder);
				throw e;
			}
		}

		// Loads in list order, required names first, from the install folder when loadFromPath
		// holds, otherwise from the jar resource path, whose file name PreLoadResource turns into
		// a short library name.
		if (preLoad)
		{
			if (loadFromPath)
				resourcesLocation = installPath;
			for (int i = 0; i < resourcesNames.length; i++)
				PreLoadResource(resourcesLocation + "/" + resourcesNames[i]);
		}
		// Returned whether or not anything was copied this call.
		return installPath;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение состояния флаг запрещающего перемещение java приложения в папку с бинарными библиотеками
	*
	* @return Состояние
	*/
	//}}
	public static boolean GetForbidChdir()
	{
		return forbidChdir;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение места распаковки ресурсов
	*
	* @return путь, куда были распакованы ресурсы
	*/
	//}}
	public static String GetInstallPath()
	{
		// An empty path means the JVM temporary directory.
		String basePath;
		if (path.equals(""))
			basePath = System.getProperty("java.io.tmpdir");
		else
			basePath = path;
		// Without packed libraries the base is returned unchanged, e.g. the jar's own folder
		// chosen by the static block.
		if (!isExtractableResources)
			return basePath;
		// Appends a slash only when missing, so "/tmp" and "/tmp/" both become "/tmp/EUSign".
		basePath = (basePath.charAt(basePath.length() - 1) != '/') ? basePath + "/": basePath;
		basePath += "EUSign";

		// Checked in this order; any unrecognised arch such as "amd64" gives "-x64-", so with
		// tmpdir "/tmp" the result is "/tmp/EUSign-x64-1.3.299".
		if (isARM)
			basePath += "-arm-";
		else if (isARM64)
			basePath += "-arm64-";
		else if (isSPARC)
			basePath += "-sparc-";
		else if (isX86)
			basePath += "-x86-";
		else
			basePath += "-x64-";

		return basePath + version;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Определяет является ли платформа Android
	*
	*/
	//}}
	private static boolean GetIsAndroidSafe()
	{
		// Each property is read in its own try, so a missing one (null, then toLowerCase throws)
		// does not hide the others; true if any contains "android".
		boolean result = false;
		try { result = System.getProperty("java.vendor").toLowerCase().indexOf("android") >= 0; } catch (Exception e) { }
		try { result |= System.getProperty("java.runtime.name").toLowerCase().indexOf("android") >= 0; } catch (Exception e) { }
		try { result |= System.getProperty("java.specification.vendor").toLowerCase().indexOf("android") >= 0; } catch (Exception e) { }
		return result;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение пути к jar файлу
	*
	* @return путь к jar файлу или null в случае ошибки
	*/
	//}}
	private static String GetJarLibraryPath()
	{
		String path;
		try
		{
			// The code source location of this class, turned into a file path; its parent is the
			// folder holding the jar.
			java.security.CodeSource codeSource = EndUserResourceExtractor.class.getProtectionDomain().getCodeSource();
			path = new File(codeSource.getLocation().toURI().getPath()).getParentFile().getPath();
			// Drops one trailing slash so callers can append "/" + name.
			if (path.charAt(path.length() - 1) == '/')
				path = path.substring(0, path.length() - 1);
			return path;
		} catch (Exception e) { }
		return null;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Имя zip-архива для ресурсов
	*/
	//}}
	private static String GetLibrariesZipFileName()
	{
		String zipName;
		// Android gets an empty name, so no download zip is defined for it.
		if (isAndroid)
			return "";
		else if (isWindows)
			zipName = "EUSignJavaLibs.Win";
		else if (isMacOS)
			zipName = "EUSignJavaLibs.Mac";
		else
			zipName = "EUSignJavaLibs.Nix";

		// OS qualifier first, then architecture, and plain x86 adds none: i386 Windows gives
		// "EUSignJavaLibs.Win.zip", aarch64 Mac gives "EUSignJavaLibs.Mac.arm64.zip", amd64
		// FreeBSD gives "EUSignJavaLibs.Nix.FreeBSD.64.zip".
		if (isSunOS)
			zipName += ".SunOS";
		else if (isFreeBSD)
			zipName += ".FreeBSD";
		else if (isAIX)
			zipName += ".AIX";
		else if (isHPUX)
			zipName += ".HPUX";
		

		if (isARM)
			zipName += ".arm";
		else if (isARM64)
			zipName += ".arm64";
		else if (isSPARC)
			zipName += ".sparc";
		else if (!isX86)
			zipName += ".64";

		zipName += ".zip";
		return zipName;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение пути, куда были распакованы ресурсы 
	*
	* @see #GetPath
	* @see #SetPath
	*/
	//}}
	public static String GetPath()
	{
		return path;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение состояния флага предварительной загрузки библиотек
	*
	* @see #GetPreLoad
	* @see #SetPreLoad
	*/
	//}}
	public static boolean GetPreLoad()
	{
		return preLoad;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение имён ресурсов по платформе
	*
	* @see #GetResourcesLocation
	*/
	//}}
	private static Map GetResources()
	{
		// Windows is tested first, then Mac, then Android; anything else uses the Linux names.
		if (isWindows)
			return winResourcesNames;
		if (isMacOS)
			return macResourcesNames;
		if (isAndroid)
			return androidResourcesNames;
		return nixResourcesNames;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение пути к ресурсам по платформе
	*
	* @see #GetResourcesNames
	*/
	//}}
	private static String GetResourcesLocation()
	{
		String location;
		// On Android the folder depends on isExtractableResources, which is still true during the
		// static block's first probe, so "/libs" is tried first and later calls use "/lib" if that
		// probe failed.
		if (isWindows)
			location = "/Libraries/Win";
		else if (isMacOS)
			location = "/Libraries/Mac";
		else if (isAndroid)
			if (isExtractableResources)
				location = "/libs";
			else
				location = "/lib";
		else
			location = "/Libraries/Nix";

		if (isSunOS)
			location += "/SunOS";
		else if (isFreeBSD)
			location += "/FreeBSD";
		else if (isAIX)
			location += "/AIX";
		else if (isHPUX)
			location += "/HPUX";

		// Mac always gets "/64" whatever the architecture; 64-bit Linux gives "/Libraries/Nix/64"
		// and Solaris on SPARC gives "/Libraries/Nix/SunOS/sparc".
		if (!isAndroid)
		{
			if (isMacOS)
				location += "/64";
			else if (isARM)
				location += "/arm";
			else if (isARM64)
				location += "/arm64";
			else if (isSPARC)
				location += "/sparc";
			else if (!isX86)
				location += "/64";
		}
		else
		{
			// For 32-bit ARM the v7a folder is used only if it contains the first required
			// library, otherwise armeabi.
			if (isARM)
			{
				if (IsResourceExistsInJar(location + "/armeabi-v7a/" + ((String[])GetResources().get("required"))[0]))
					location += "/armeabi-v7a";
				else
					location += "/armeabi";
			}
			else if (isARM64)
				location += "/arm64-v8a";
			else if (isX86)
				location += "/x86";
			else
				location += "/x86_64";
		}

		return location;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Наименования ресурсов по платформе
	*/
	//}}
	private static String[] GetResourcesNames()
	{
		// Required names come first, so index 0 is always the first required name that
		// ExtractResources probes.
		Map resourcesNamesTypes = GetResources();
		String[] requiredResourceNames = (String[])resourcesNamesTypes.get("required");
		String[] optionalResourceNames = (String[])resourcesNamesTypes.get("optional");
		String[] resourcesNames = new String[requiredResourceNames.length + optionalResourceNames.length];
		System.arraycopy(requiredResourceNames, 0, resourcesNames, 0, requiredResourceNames.length);
		System.arraycopy(optionalResourceNames, 0, resourcesNames, requiredResourceNames.length, optionalResourceNames.length);
		return resourcesNames;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Получение файла настроек из архива
	*/
	//}}
	public static java.io.InputStream GetSettingsFile(String fileName)
	{
		try
		{
			// Looked up under "/Settings/" in the jar; the caller gets null when absent and owns
			// the stream.
			return EndUserResourceExtractor.class.getResourceAsStream("/Settings/" + fileName);
		} catch (Exception e) { }
		return null;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Проверка возможности распаковки ресурсов
	*/
	//}}
	public static boolean IsExtractableResources()
	{
		return isExtractableResources;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Проверка существования ресурсов в файловой системе
	*
	* @param resourcePath пути полного имени файла
	* @return true в случае существования ресурсов в файловой системы
	*/
	//}}
	private static boolean IsResourceExistsInFileSystem(String resourcePath)
	{
		java.io.File resourceFile;
		// Any existing file or folder counts; content is not examined.
		resourceFile = new File(resourcePath);
		if (resourceFile.exists())
			return true;
		return false;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Проверка существования ресурсов в jar файле
	*
	* @param resourcePath пути полного имени файла
	* @return true в случае существования ресурсов в jar файле
	*/
	//}}
	private static boolean IsResourceExistsInJar(String resourcePath)
	{
		// A non-null stream from the class loader is the existence test; a leading '/' makes the
		// path absolute within the jar.
		return EndUserResourceExtractor.class.getResourceAsStream(resourcePath) != null;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Проверка платформы на ОС Windows
	*/
	//}}
	public static boolean IsWindows()
	{
		return isWindows;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Обертка над загрузчиком нативных библиотек
	*
	* @param libname Имя библиотеки
	*/
	//}}
	public static void LoadLibrary(String libname)
	{
		// With loadFromPath the library loads by absolute path, e.g.
		// "/tmp/EUSign-x64-1.3.299/libEUSignJava.so"; otherwise the JVM's library search path is
		// used by short name.
		if (loadFromPath)
			System.load(GetInstallPath() + "/" + MapLibraryName(libname));
		else
			System.loadLibrary(libname);
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Установка имени загружаемой бибилиотеки в зависимости от платформы
	*
	* @param name Имя библиотеки
	*/
	//}}
	public static String MapLibraryName( String name )
	{
		// Mac, AIX and Android are fixed to the lib prefix with .dylib or .so; elsewhere the JVM
		// mapping applies, e.g. "EUSignJava.dll" on Windows.
		if (isMacOS)
			return "lib" + name + ".dylib";
		else if (isAIX || isAndroid)
			return "lib" + name + ".so";
		return System.mapLibraryName(name);
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Предварительная подгрузка ресурсов
	*
	* @param resourcePath пути полного имени файла
	*/
	//}}
	private static void PreLoadResource(String resourcePath) throws Exception
	{
		// Names missing from the chosen source are skipped silently, which lets optional files
		// absent on a platform pass.
		if (loadFromPath)
		{
			if (!IsResourceExistsInFileSystem(resourcePath))
				return;
		}
		else
		{
			if (!IsResourceExistsInJar(resourcePath))
				return;
		}
		// Only native libraries load; .cap, .ini and .zip names stop here, and the extension may
		// match anywhere in the path.
		if ((resourcePath.indexOf(".dll") < 0) && (resourcePath.indexOf(".so") < 0) && (resourcePath.indexOf(".dylib") < 0))
			return;
		if (loadFromPath)
			System.load(resourcePath);
		else
		{
			// "/lib/arm64-v8a/libEUSignJava.so" becomes "EUSignJava", which System.loadLibrary
			// maps back to the file name.
			String libName = resourcePath.substring(resourcePath.lastIndexOf('/') + 1, resourcePath.lastIndexOf("."));
			if (libName.startsWith("lib"))
				libName = libName.substring(3);
			System.loadLibrary(libName);
		}
		// Because && binds tighter than ||, the .so test applies on any non-Windows system and the
		// .dylib test only on Mac; either way the working directory moves to the install folder
		// right after the utilities library loads, and failures are ignored.
		if (!isWindows && !forbidChdir)
			if (isMacOS && (resourcePath.indexOf("libEUSignJavaUtils.dylib") >= 0) || (resourcePath.indexOf("libEUSignJavaUtils.so") >= 0))
				try { new EndUserLibraryUtils().SetCurrentDirectory(GetInstallPath()); } catch (Exception e) { }
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Рекурсивное удаление каталога
	*
	* @param folder путь удаляемой папки
	*/
	//}}
	private static void RemoveDirectory(java.io.File folder) throws IOException
	{
		// Children go first because File.delete fails on a non-empty folder.
		if (folder.isDirectory())
		{
			java.io.File[] childNodes = folder.listFiles();
			for (int i = 0; i < childNodes.length; i++)
				RemoveDirectory(childNodes[i]);
		}
		// The first item that cannot be deleted aborts with FileNotFoundException, leaving the
		// rest in place.
		if (!folder.delete())
			throw new FileNotFoundException();
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Установка состояния флага запрещающего перемещение java приложения в папку с бинарными библиотеками
	*/
	//}}
	public static void SetForbidChdir(boolean value)
	{
		forbidChdir = value;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Установка места распаковки ресурсов
	*
	* @param value путь, куда должны быть распакованы ресурсы
	* @see #GetPath
	*/
	//}}
	public static void SetPath(String value)
	{
		// Setting "" restores the temporary directory default on the next GetInstallPath call.
		path = value;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Установка состояния флага предварительной загрузки библиотек
	*
	* @param value новое значение
	* @see #GetPreLoad
	*/
	//}}
	public static void SetPreLoad(boolean value)
	{
		preLoad = value;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Установка данных USB устройства
	*
	* @param deviceIndex индекс устройства
	* @param deviceData данные
	*/
	//}}
	public static boolean SetUSBDevice(int deviceIndex, byte[] deviceData)
	{
		// Delegated only off Windows; Windows or any exception gives false.
		if (!isWindows)
			try { return (new EndUserLibraryUtils()).SetUSBDevice(deviceIndex, deviceData); }
			catch (Exception e) { }
		return false;
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Распаковка zip файла
	*
	* @param filePath путь к файлу
	*/
	//}}
	public static void UnzipFile(String filePath) throws Exception
	{
		java.io.File targetFile, destinationFile, newFile;
		ZipFile zipStream;
		java.io.BufferedInputStream copyStream;
		java.io.BufferedOutputStream zipStreamWriter;
		String zipEntryName, destinationDir, canonicalDestinationDir, canonicalEntryPath;
		Enumeration zipEntries;
		ZipEntry entry;
		byte[] buffer = new byte[1024];
		int byteRead;

		targetFile = new File(filePath);
		zipStream = new ZipFile(targetFile);
		// Strips four characters, the ".zip" suffix, so ".../cagui.bundle.zip" unpacks into
		// ".../cagui.bundle".
		destinationDir = filePath.substring(0, filePath.length() - 4);
		destinationFile = new File(destinationDir);
		destinationFile.mkdir();
		// Canonical form resolves ".." and links so the containment test compares real locations.
		canonicalDestinationDir = destinationFile.getCanonicalPath();

		for (zipEntries = zipStream.entries(); zipEntries.hasMoreElements();)
		{
			entry = (ZipEntry)zipEntries.nextElement();
			zipEntryName = entry.getName();
			newFile = new File(destinationDir, zipEntryName);
			// элемент архива не должен выходить за пределы каталога назначения
			canonicalEntryPath = newFile.getCanonicalPath();
			// An entry such as "../x" resolves outside the folder and aborts with
			// SecurityException; the folder itself is allowed.
			if (!canonicalEntryPath.equals(canonicalDestinationDir)
				&& !canonicalEntryPath.startsWith(canonicalDestinationDir + File.separator))
				throw new java.lang.SecurityException();
			// mkdir creates one level, so nested entries rely on their parent directory entries
			// coming earlier.
			if (entry.isDirectory())
			{
				newFile.mkdir();
				continue;
			}

			copyStream = new java.io.BufferedInputStream(zipStream.getInputStream(entry));
			zipStreamWriter = new java.io.BufferedOutputStream(new java.io.FileOutputStream(newFile), 1024);

			while ((byteRead = copyStream.read(buffer, 0, 1024)) != -1)
				zipStreamWriter.write(buffer, 0, byteRead);

			zipStreamWriter.close();
			copyStream.close();
		}
		zipStream.close();
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Запись данных ресурса в файл
	*
	* @param sourceUrl путь к ресурсу
	* @param destinationPath путь к новому файлу
	* @see #WriteResourceToFile(URL sourceUrl, String destinationPath)
	*/
	//}}
	private static void WriteResourceToFile(String sourceUrl, String destinationPath) throws Exception
	{
		java.io.InputStream inputStream;
		java.io.BufferedOutputStream libsLibWriter;
		java.io.File targetFile;
		byte[] buffer = new byte[1024];
		int readedBytesCount;

		// A null stream means the jar lacks this name; no file is created, which is how missing
		// optional names are skipped.
		inputStream = EndUserResourceExtractor.class.getResourceAsStream(sourceUrl);
		if (inputStream == null)
			return;

		targetFile = new java.io.File(destinationPath);
		libsLibWriter = new java.io.BufferedOutputStream(new java.io.FileOutputStream(targetFile));
		while ((readedBytesCount = inputStream.read(buffer)) != -1)
			libsLibWriter.write(buffer, 0, readedBytesCount);
		libsLibWriter.close();
		inputStream.close();
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Запись данных ресурса в файл
	*
	* @param sourceUrl путь к ресурсу
	* @param destinationPath путь к новому файлу
	* @see #WriteResourceToFile(String sourceUrl, String destinationPath)
	*/
	//}}
	private static void WriteResourceToFile(URL sourceUrl, String destinationPath) throws Exception
	{
		java.io.InputStream inputStream;
		java.io.BufferedOutputStream libsLibWriter;
		java.io.File targetFile;
		byte[] buffer = new byte[1024];
		int readedBytesCount;

		// May be a remote URL; any open or read failure propagates to the caller.
		inputStream = sourceUrl.openStream();

		targetFile = new java.io.File(destinationPath);
		libsLibWriter = new java.io.BufferedOutputStream(new java.io.FileOutputStream(targetFile));
		while ((readedBytesCount = inputStream.read(buffer)) != -1)
			libsLibWriter.write(buffer, 0, readedBytesCount);
		libsLibWriter.close();
		inputStream.close();
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Запись данных ресурсов в папку назначения
	*
	* @param resourceUrl путь к ресурсам
	* @param destinationPath путь папки назначения
	*/
	//}}
	private static void WriteResourcesToPath(URL resourceUrl, String destinationPath) throws Exception
	{
		java.io.InputStream inputStream;
		String zipFilePath, canonicalDestinationPath, canonicalEntryPath;
		ZipInputStream zipStream;
		java.io.BufferedOutputStream zipStreamWriter;
		java.io.File zipEntryFile;
		ZipEntry zipEntry;
		String zipEntryName;
		byte[] buffer = new byte[1024];
		int readedBytesCount;

		// The zip is first saved into the destination under its own name, then its SHA-256 is
		// compared with the bundled hash; a mismatch throws IOException before anything is
		// extracted.
		zipFilePath = destinationPath + "/" + GetLibrariesZipFileName();
		WriteResourceToFile(resourceUrl, zipFilePath);
		if (!CheckFileHash(destinationPath, GetLibrariesZipFileName()))
			throw new java.io.IOException();
		inputStream = new java.io.FileInputStream(new java.io.File(zipFilePath));
		canonicalDestinationPath = new java.io.File(destinationPath).getCanonicalPath();

		zipStream = new ZipInputStream(inputStream);
		while ((zipEntry = zipStream.getNextEntry()) != null)
		{
			zipEntryName = zipEntry.getName();
			// Each entry is placed relative to the destination and checked with the same
			// containment rule as UnzipFile.
			zipEntryFile = new java.io.File(destinationPath + "/" + zipEntryName);
			// элемент архива не должен выходить за пределы каталога назначения
			canonicalEntryPath = zipEntryFile.getCanonicalPath();
			if (!canonicalEntryPath.equals(canonicalDestinationPath)
				&& !canonicalEntryPath.startsWith(canonicalDestinationPath + File.separator))
				throw new java.lang.SecurityException();
			// Every entry is written as a file; directory entries get no separate handling here.
			zipStreamWriter = new java.io.BufferedOutputStream(new java.io.FileOutputStream(zipEntryFile));
			while ((readedBytesCount = zipStream.read(buffer)) != -1)
				zipStreamWriter.write(buffer, 0, readedBytesCount);
			zipStreamWriter.close();
			zipStream.closeEntry();
		}

		zipStream.close();
	}

	//{{EUSIGNJAVA_JAVADOC_MEMBER_LOCAL_IMPL
	/**
	* Определение платформы
	*/
	//}}
	static
	{
		try
		{
			// Flags come from substring tests on lower-cased values, e.g. "Mac OS X" sets isMacOS
			// and "Windows 10" sets isWindows.
			String osName = System.getProperty("os.name").toLowerCase();
			String archName = System.getProperty("os.arch").toLowerCase();
			isWindows = osName.indexOf("win") >= 0;
			isSunOS = osName.indexOf("sunos") >= 0;
			isMacOS = osName.indexOf("mac") >= 0;
			isFreeBSD = osName.indexOf("freebsd") >= 0;
			isAIX = osName.indexOf("aix") >= 0;
			isHPUX = osName.indexOf("hp-ux") >= 0;
			isAndroid = GetIsAndroidSafe();
			isARM64 = archName.indexOf("aarch64") >= 0;
			// "aarch64" counts only as ARM64; other names containing "arm" set isARM.
			isARM = !isARM64 && archName.indexOf("arm") >= 0;
			isSPARC = archName.indexOf("sparc") >= 0;
			// Exact matches only, so "amd64" or "x86_64" leave isX86 false, which other methods
			// treat as 64-bit.
			isX86 = ("x86".compareTo(archName) == 0)
			|| ("i386".compareTo(archName) == 0)
			|| ("i686".compareTo(archName) == 0);
			boolean isApplet = false;
			// Looked up by reflection so loading works where the applet class is absent; any
			// failure leaves isApplet false.
			try { isApplet = Class.forName("java.applet.Applet").isAssignableFrom(EndUser.class); } catch (Exception e) { }
			// In an applet (not Android) probing is skipped, keeping isExtractableResources and
			// loadFromPath true.
			if (isAndroid || !isApplet)
			{
				// Must follow the flag assignments above, since GetResourcesLocation and
				// GetResources read them.
				String resourcesLocation = GetResourcesLocation();
				String resourceName = ((String[])GetResources().get("required"))[0];
				isExtractableResources = IsResourceExistsInJar(resourcesLocation + "/" + resourceName);
				
				// With nothing packed, libraries load by short name from the JVM's search path
				// unless the jar's folder has them.
				if (!isExtractableResources)
					loadFromPath = false;

				if (!isExtractableResources && !isAndroid)
				{
					// If the jar's own folder holds the first required library, it becomes path
					// and loading switches back to absolute paths there, with GetInstallPath
					// returning it unchanged.
					String jarPath = GetJarLibraryPath();
					if (jarPath != null)
					{
						if (IsResourceExistsInFileSystem(jarPath + "/" + resourceName))
						{
							path = jarPath;
							loadFromPath = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, e.g. a null os.name, falls back to Windows on x86; isMacOS, isSunOS
			// and isFreeBSD keep whatever was set before the failure.
			isWindows = true;
			isSPARC = false;
			isAIX = false;
			isHPUX = false;
			isARM = false;
			isARM64 = false;
			isX86 = true;
			isAndroid = false;
		}
	}
}
