/*
 * Keeps one process-wide Configuration parsed from an XML file in the application directory and
 * writes it back as XML. getConfig fills the cache on its first call; saveConfig serialises
 * whatever that cache holds, so changes made to the returned object are what get saved.
 */
package drarivan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads drarivan.cfg from the application directory once and caches it. Both methods are
 * synchronized on the class, so a load and a save never interleave.
 */
public final class ConfigStore
{
	private static File configFile = new File( AppConfig.locateAppDirectory() + File.separatorChar + "drarivan.cfg" );
	
	private static Configuration cachedConfig = null;		
	
	private static ConfigParser configParser = new ConfigParser();
	
	public static synchronized Configuration getConfig()
	{
		// Once set, the cache is never cleared here, so later changes to the file on disk are not
		// read again.
		if( cachedConfig == null )
		{
			// A missing file yields an empty Configuration rather than an error.
			if( configFile.exists() )
			{
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					
					/* no doctypes, so no external entities */
					factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
					
					DocumentBuilder builder = factory.newDocumentBuilder();
					
					Document configDoc = builder.parse( new FileInputStream( configFile ) );
					Element configRoot = configDoc.getDocumentElement();
					
					// The parser returns an array; only its first Configuration is kept.
					cachedConfig = configParser.parse( configRoot )[0];
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
					
					ErrorReporter.report( ex.getMessage() );
					
					// A failed parse is reported and replaced by an empty Configuration, which is
					// cached, so the parse is not retried.
					cachedConfig = new Configuration();
				}					
			}
			else
			{
				cachedConfig = new Configuration();				
			}
		}
		
		return cachedConfig;
	}
	
	public static synchronized void saveConfig()
	{
		try
		{
			// Calling the other synchronized method here works because Java monitors are
			// reentrant.
			Configuration config = getConfig();
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			Document configDoc = builder.newDocument();
			// The whole file is rewritten under a single Configurations root.
			Element configRoot = (Element)configDoc.appendChild( configDoc.createElement( "Configurations" ) );
				
			configParser.write( configRoot, config );		
			
			XmlWriter.write( configDoc, new FileOutputStream( configFile ), "UTF-8", null );			
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			
			ErrorReporter.report( ex.getMessage() );
		}
	}
}
