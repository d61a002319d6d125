/*
 * Maps kinds of file to a MIME string and a coarse underlying format (text, xml, zip or binary,
 * defaulting to binary). It resolves a kind from a MIME string, a constant name, a lowercase
 * extension or a file name. By default an extension matches only the constant's own name; several
 * constants override matchExt to accept aliases such as jpg, htm or ical, or to match nothing.
 * Every lookup falls back to unknown, and toString returns the download MIME rather than the
 * constant name.
 */
package solvedex.domod;

public enum SolveDexProjectFileTypeEnum {

	unknown("text/plain"){
			// Never matching keeps unknown from being picked by extension, even though it comes
			// first in values(); it is only the fallback.
			@Override public boolean matchExt(String extLwrCase) { return false; }	
	},
	
	gcfheader("application/vnd.solvedex-gcf", UnderlyingFormatType.text){
		// Downloads under txt's MIME, text/plain, while mime itself keeps the vendor type.
		@Override public String getDownloadMime() { return txt.getDownloadMime(); }
		@Override public boolean matchExt(String extLwrCase) { return false; }
	},
	
	googlesheet("application/vnd.google-apps.spreadsheet"),
	googledoc("application/vnd.google-apps.document"),
	googlemap("application/vnd.google-apps.map"),
	
	ics("text/calendar", UnderlyingFormatType.text){
		@Override public boolean matchExt(String extLwrCase) {
			if(extLwrCase.equals("ical")) return true;
			return super.matchExt(extLwrCase);
		}	
	},
	exe("application/vnd.microsoft.portable-executable"),
	gcp("application/vnd.solvedex-gcp"),	/* SolveDex application */ 
	kml("application/vnd.google-earth.kml+xml", UnderlyingFormatType.xml),
	kmz("application/vnd.google-earth.kmz", UnderlyingFormatType.zip),
	
	osm_xml("application/vnd.openstreetmap.data+xml", UnderlyingFormatType.xml),
	
	json("application/json", UnderlyingFormatType.text),
	js("text/javascript", UnderlyingFormatType.text),
	geojson("application/geo+json", UnderlyingFormatType.text),
	
	rtf("application/rtf"),
	
	txt("text/plain", UnderlyingFormatType.text),
	csv("text/csv", UnderlyingFormatType.text),
	tsv("text/tab-separated-values", UnderlyingFormatType.text),
	csv_excel("application/vnd.ms-excel", UnderlyingFormatType.text),
	eml("message/rfc822", UnderlyingFormatType.text),
	
	wav("audio/wav", UnderlyingFormatType.binary),
	binary("application/octet-stream"){
		@Override public boolean matchExt(String extLwrCase) {
			if(extLwrCase.equals("bin")) return true;
			if(extLwrCase.equals("ec0")) return true;
			if(extLwrCase.equals("ec1")) return true;
			return super.matchExt(extLwrCase);
		}
	},
	
	jpeg("image/jpeg"){
		@Override public boolean matchExt(String extLwrCase) {
			if(extLwrCase.equals("jpg")) return true;
			if(extLwrCase.equals("jfif")) return true;
			return super.matchExt(extLwrCase);
		}
		@Override public boolean isImage() { return true; }
	},
	png("image/png"){
		@Override public boolean isImage() { return true; }
	},
	svg("image/svg+xml", UnderlyingFormatType.xml){
		@Override public boolean isImage() { return true; }
	},
	webp("image/webp"){
		@Override public boolean isImage() { return true; }
	},
	
	mp4("video/mp4"),
	
	doc("application/msword"),
	/**
	 * Shares its MIME with csv_excel, and snagx shares zip's, so fromMime can only return the
	 * earlier-declared constant of each pair.
	 */
	xls("application/vnd.ms-excel"),
	xlsx("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
	docx("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
	pptx("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
	properties("text/x-java-properties", UnderlyingFormatType.text),
	pdf("application/pdf"),
	
	zip("application/zip", UnderlyingFormatType.zip),
	snagx("application/zip", UnderlyingFormatType.zip),
	
	html("text/html"){
		@Override public boolean matchExt(String extLwrCase) {
			if(extLwrCase.equals("htm")) return true;
			return super.matchExt(extLwrCase);
		}
	},
	xml("application/xml", UnderlyingFormatType.xml),
	sms("application/vnd.3gpp.sms"),
	mdb("application/vnd.ms-access"),
	discord_webhook("application/vnd.discord-webhook"),
	md("text/markdown"),
	;
	
	public enum UnderlyingFormatType {
		text,
		xml,
		zip,
		binary
	}
	
	public final String mime;
	public final UnderlyingFormatType baseFormat;
	
	/**
	 * Kinds built with only a MIME get the binary underlying format.
	 */
	SolveDexProjectFileTypeEnum(String mime){ 
		this(mime, UnderlyingFormatType.binary);
	}
	
	SolveDexProjectFileTypeEnum(String mime, UnderlyingFormatType format) { 
		this.mime = mime; 
		this.baseFormat = format;
	}
	
	/**
	 * Only gcfheader overrides this, so for every other constant the result is the same as mime.
	 */
	public String getDownloadMime() { // mimes kept but this IF if the file needs to be different format
		return mime;
	}
	
	public boolean isImage() { return false; }
	
	/**
	 * Checks the extension only against the four image constants, including their aliases; for
	 * example, "jfif" returns true through jpeg.
	 */
	public static boolean isImage(String extLwrCase) {
		if(jpeg.matchExt(extLwrCase)) return true;
		if(png.matchExt(extLwrCase)) return true;
		if(svg.matchExt(extLwrCase)) return true;
		if(webp.matchExt(extLwrCase)) return true;
		
		return false;
	}
	
	/**
	 * MIME lookup is tried first, then the exact, case-sensitive constant name. valueOf throws on
	 * a name that matches no constant or on null, and the catch turns both into unknown. For
	 * example, "text/plain" gives txt, "pdf" gives pdf, and "PDF" gives unknown.
	 */
	public static SolveDexProjectFileTypeEnum fromString(String value) {
		SolveDexProjectFileTypeEnum fromMime = fromMime(value);
		if(fromMime != SolveDexProjectFileTypeEnum.unknown) return fromMime;
		try { return SolveDexProjectFileTypeEnum.valueOf(value); }catch(Exception ex) { }
		return unknown;
	}
	
	/**
	 * The argument must be non-null, since equals is called on it.
	 */
	public boolean matchExt(String extLwrCase) { return extLwrCase.equals(name()); }
	
	/**
	 * Takes the text after the last dot and lowercases it, so "Photo.JPG" checks "jpg" and jpeg
	 * matches. A name with no dot returns false, and a trailing dot checks the empty string.
	 */
	public final boolean matchName(String name) {
		int pos = name.lastIndexOf('.');
		if(pos > -1) {
			return matchExt(name.toLowerCase().substring(pos+1));
		}
		return false;
	}
	
	public static SolveDexProjectFileTypeEnum fromMime(String value) {
		if(value == null) return unknown;
		// Starting at index 1 skips unknown, and the first match in declaration order wins. So
		// "text/plain" resolves to txt, "application/vnd.ms-excel" to csv_excel and
		// "application/zip" to zip.
		for(int e=1;e<values().length;e++)
			if(values()[e].mime.equals(value)) return values()[e];
		return unknown;
	}	

	/**
	 * Scans in declaration order and returns the first constant whose matchExt accepts the
	 * extension.
	 */
	public static SolveDexProjectFileTypeEnum fromExtension(String extLwrCase) {
		for(SolveDexProjectFileTypeEnum e : values())
			if(e.matchExt(extLwrCase)) return e;
		return unknown;
	}

	/**
	 * Printing or concatenating a constant gives its download MIME, for example "text/plain" for
	 * gcfheader.
	 */
	@Override public String toString() { return getDownloadMime(); };
}
