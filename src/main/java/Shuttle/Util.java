/*
 * Static helpers for a MIDP game: loading images and text from JAR resources, drawing outlined
 * text, sprite-sheet digits, framed boxes, translucent overlays and line meshes, wrapping text
 * into lines, and small integer and colour maths. The only shared state is the Random and Font
 * fields. Many of the drawing helpers call Graphics.setClip and leave that clip in place, so a
 * caller must reset it before drawing elsewhere. Text wrapping comes in three forms: drawText
 * draws while it wraps, cutMoreLines returns lines split at breaks and width, and getSubResult
 * calls strWordsTypeSet once for each line.
 */
package Shuttle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Util {

	/**
	 * Shared by getIntRandom, so the whole program uses one generator.
	 */
	public static final Random ran= new Random();
	/**
	 * A small plain proportional font kept for callers; the drawing methods here read the font
	 * from the Graphics instead.
	 */
	public static Font font=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
		/**
		 * Returns a value in min..max inclusive: the unsigned shift clears the sign bit, so the
		 * remainder is never negative. Example: min 3, max 5 gives value % 3 + 3, which is 3, 4 or
		 * 5.
		 */
		public static final int getIntRandom(int min,int max)
	{
		int value;
		value = ran.nextInt()>>>1;
		value = value % (max-min+1)+min;
		return value;
	}
	/**
	 * Shows only the w by h window at (x, y) of an image drawn shifted by (offx, offy), which
	 * picks one cell of a sprite sheet; the clip stays set afterwards.
	 */
	public static final void setClipImage( Graphics g,Image img, int x, int y,int w,int h,int offx,int offy)
	{
		g.setClip( x, y,w,h);
		g.drawImage( img, x+offx, y+offy,Graphics.TOP|Graphics.LEFT );
	}
	
	public static final Image loadImageUserDe( String binfile )
	{ 
		DataInputStream is ;
		
		byte[] data ;
		try
		{
			is = new DataInputStream( "".getClass().getResourceAsStream("/image/"+binfile+".png") );
			
			// The resource starts with a 4-byte big-endian length that counts those 4 bytes too,
			// so a header of 1028 leaves 1024 image bytes to read.
			data = new byte[ 4 ] ;
			is.readFully( data ) ;
			
			int value ;
			
			// Each byte is masked after shifting so that sign extension of a negative byte cannot
			// spill into the higher bits.
			value =  ( data[ 0 ] << 24 ) & 0xff000000 ;
			value |= ( data[ 1 ] << 16 ) & 0x00ff0000 ;
			value |= ( data[ 2 ] << 8 )  & 0x0000ff00 ;
			value |= ( data[ 3 ] ) & 0x000000ff ;
			data = new byte[ value - 4 ] ;			
			is.readFully( data ) ;						
			is.close() ;			
			is = null ;
			System.gc();
		}
		catch( Exception e )
		{
			// Any failure, a missing resource among them, gives null rather than an exception.
			data = null ;		
			e.printStackTrace() ;
			System.out.println("Load Data Error");
			System.gc();
			return null;
		}
		return Image.createImage( data, 0, data.length ) ;
	}
	public static final Image loadImage(String url)
	{
		Image tmp=null;
		try
		{
			// On an IOException the error is printed and null is returned.
			tmp=Image.createImage("/image/"+url+".png");
		}
		catch(IOException e)
		{
			System.out.println("图片装载出错："+url);
			e.printStackTrace();
		}
		
		return tmp;
	}
	public static final Image loadImageAtOtherPackage(String url){
		Image tmp=null;
		try
		{
			// Unlike loadImage, the path is used as given, with no folder prefix or extension
			// added.
			tmp=Image.createImage(url);
		}
		catch(IOException e)
		{
			System.out.println("图片装载出错："+url);
			e.printStackTrace();
		}
		
		return tmp;
	}
	public static final void drawStroke(Graphics g,String text,int x,int y,int color1,int color2,int anchor){
		// Maps anchor indices 0, 1 and 2 to 0 (drawn as TOP|LEFT), TOP|HCENTER and TOP|RIGHT. Any
		// other anchor index throws an exception.
		byte[] anchors=new byte[]{0,Graphics.TOP|Graphics.HCENTER,Graphics.TOP|Graphics.RIGHT};
		// Outline first: the text is drawn in color1 one pixel left, right, above and below, and
		// then in color2 on top, which leaves a one-pixel border.
		g.setColor(color1);		
		g.drawSubstring(text, 0,text.length(), x-1,y, anchors[anchor]);
		g.drawSubstring(text, 0,text.length(), x+1,y, anchors[anchor]);
		g.drawSubstring(text, 0,text.length(), x,y-1, anchors[anchor]);
		g.drawSubstring(text, 0,text.length(), x,y+1, anchors[anchor]);
		
		g.setColor(color2);
		g.drawSubstring(text, 0,text.length(), x,y, anchors[anchor]);
	}
	/**
	 * Draws a non-negative number left-aligned from x, using an image strip of digit cells 0 to 9,
	 * each cellW wide. For each digit the clip is set to its cell and the strip is shifted left by
	 * digit*cellW; digit 7 at i = 0 is drawn at x - 7*cellW, so only cell 7 shows. A minus sign
	 * makes parseInt throw.
	 */
	public static final void drawNumberL(Graphics g,int number,int x,int y,int cellW,int cellH,int offsetY,Image img){
		String strScore=String.valueOf(number);
		for(int i=0;i<strScore.length();i++)
		{
			g.setClip(x+cellW*i,y, cellW, cellH);
			g.drawImage(img, x+cellW*i-Integer.parseInt(String.valueOf(strScore.charAt(i)))*cellW,y+offsetY, Graphics.TOP|Graphics.LEFT);
		}
	}
	public static final void drawNumberM(Graphics g,int number,int x,int y,int cellW,int cellH,int offsetY,Image img){
		String strScore=String.valueOf(number);
		// Centres the digits on x: three digits with cellW 10 give tWidth 30, so the cells start
		// at x - 15.
		int tWidth=strScore.length()*cellW;
		for(int i=0;i<strScore.length();i++)
		{
			g.setClip(x+cellW*i-tWidth/2,y, cellW, cellH);
			g.drawImage(img, x+cellW*i-tWidth/2-Integer.parseInt(String.valueOf(strScore.charAt(i)))*cellW,y+offsetY, Graphics.TOP|Graphics.LEFT);
		}
	}
	public static final void drawNumberR(Graphics g,int number,int x,int y,int cellW,int cellH,int offsetY,Image img){
		String strScore=String.valueOf(number);
		// Walks the digits from the last one, so the ones digit sits in the cell starting at x and
		// each earlier digit one cell further left; 123 puts 3 at x, 2 at x - cellW and 1 at x -
		// 2*cellW.
		int k=0;
		for(int i=(strScore.length()-1);i>=0;i--)
		{
			g.setClip(x-cellW*k,y, cellW, cellH);
			g.drawImage(img, x-cellW*k-Integer.parseInt(String.valueOf(strScore.charAt(i)))*cellW,y+offsetY, Graphics.TOP|Graphics.LEFT);
			k++;
		}
		
	}
	public static final void drawBorder(Graphics g,Image img, int x, int y, int w, int h,int agS,int color) 
	{
		// Four one-pixel frame lines; the array length also sets the frame thickness and how far
		// the background fill is inset.
		int []colors=new int[]{ 0, 0xffffff, 0xd860ff, 0 };			
		int l = colors.length;
		// A color of -1 leaves the inside unfilled.
		if ( color != -1) 
		{
			g.setColor(color); //背景  
			g.fillRect( x + l, y + l, w - l*2, h - l*2);	                          
		}
		for ( int i=0; i<l; ++i ) 
		{
			g.setColor( colors[ i ] ) ;		
			g.drawLine( x+agS, y+i, x+w-agS, y+i);          //上边
			g.drawLine( x+i, y+agS, x+i,  y+h-agS);         //左边
			// The bottom and right edges take the colours in reverse order, so on those edges too
			// colors[0] is the outermost line and colors[3] the innermost. Every edge stops agS
			// pixels short of each corner.
			g.setColor( colors[ l-i-1 ] );
			g.drawLine( x+agS, y+i+h-l, x+w-agS, y+i+h-l);  //下边   
			g.drawLine( x+i+w-l, y+agS, x+i+w-l, y+h-agS);  //右边 
		}
		// img is expected to hold four agS-square corner tiles in a two-by-two grid; the negative
		// offsets pick the right column and the bottom row. The clip is left on the last corner.
		setClipImage( g, img, x, y,  agS, agS, 0, 0);//top-left corner
		setClipImage( g, img, x+w-agS, y, agS, agS, -agS, 0);//top-right corner
		setClipImage( g, img, x, y+h-agS, agS, agS, 0, -agS);//bottom-left corner
		setClipImage( g, img, x+w-agS, y+h-agS, agS, agS, -agS, -agS);//bottom-right corner
		
	}
	/**
	 * Integer square root rounded down, found by binary search between 1 and value/2. Example 10:
	 * half 3 gives 9 < 10, so low = 3; half 4 gives 16 > 10, so hight = 4; then 16 > 10, so low,
	 * 3, is returned. Values 1 to 3 skip the loop and return 1.
	 */
	public static final int sqrt(int value) {
	    if(value == 0)
	    	return 0;
	    int half = 0;
	    int low = 1;
	    int hight = value >> 1;
	    while(low + 1 < hight){ 
	        int sum = low + hight; 
	        half = sum >> 1; 
	        // Squares are taken as long so that large values do not overflow int.
	        if((long)half*half < value){ 
	            low = half; 
	        } 
	        else if((long)half*half == value) { 
	            return half; 
	        } 
	        else { 
	            hight = half; 
	        } 
	    } 
	    if(hight > low && (long)hight*hight <= value)
	    	return hight;
	    return low; 
	}
	public static final void drawCovering(Graphics g,int x,int y,int w,int h,int color,int alpha)
	{
		
		g.setClip( x, y, w, h );
		// Alpha 0 or above 255 draws nothing, though the clip is still set. Alpha is ORed into the
		// top byte, so any alpha bits already in color combine with it.
		if( ( alpha != 0 ) && ( alpha <= 255) )
		{
			// A w*h ARGB buffer is built on every call and drawn with alpha processing on.
			int [] data=new int[ w * h ];
			for(int i= 0;i < data.length; i++)
			{
				data[ i ] = color | ( alpha << 24 );
			}		
			g.drawRGB( data, 0, w, x, y, w, h, true );
		}
		
	}
	public static final void debug(String text)
	{
		System.out.println("[debug1]:"+text);
	}
	public static final void debug(long value)
	{
		System.out.println("[debug2]:"+value);
	}
	/**
	 * Integer.MIN_VALUE has no positive int, so negating it returns it unchanged.
	 */
	public static final int abs(int value)
	{
		return value>=0?value:(-value);
	}
	/**
	 * Wraps text by character: per-character widths are summed, and when the sum reaches width a
	 * line is drawn and the next starts at the character that crossed it. Lines are spaced by the
	 * font height plus 4 and outlined through drawStroke; empty text draws nothing.
	 */
	public static final void drawText(Graphics g,String text,int width,int x,int y,int color1,int color2){
		final Font   font = g.getFont();
		final int    numChars = text.length();
	    int x_p         = 0;
	    int lineStart    = 0;
	    int lineCount   = 0;
	    final int    lineHeight  = font.getHeight() + 4;

	    for (int i = 0; i < numChars; i++) 
	    {
	        x_p += font.stringWidth(text.substring(i, i + 1));
	         
	        if ( (x_p >= width) || (i == numChars - 1))
	        {
	        	// count leaves out character i, which moves to the next line, except on the last
	        	// character, where it closes the current line. Example: width 20 and 6-pixel
	        	// characters in "abcde" give 24 at 'd', so "abc" is drawn and then "de".
	        	int count = i - lineStart;
	            if (i == numChars - 1)
	            {
	                count++;
	            }	 
	            String temp = text.substring(lineStart, lineStart + count);
	            drawStroke(g, temp, x, y+lineHeight*lineCount, color1, color2, 0);
	            // The next line starts at i, so the character that overflowed begins it and its
	            // width counts there.
	            lineStart = i;
	            x_p     = font.stringWidth(text.substring(i, i + 1));
	            lineCount++;
	        }
	    }
	}
	
	/**
	 * Same wrapping as the outlined drawText, but drawn plainly in the current colour with no
	 * outline.
	 */
	public static final void drawText(Graphics g,String text,int width,int x,int y){		
		final Font   font = g.getFont();
		final int    numChars =text.length();
	    int x_p         = 0;
	    int lineStart    = 0;
	    int lineCount   = 0;
	    final int    lineHeight  = font.getHeight() + 4;

	    for (int i = 0; i < numChars; i++) 
	    {
	        x_p += font.stringWidth(text.substring(i, i + 1));
	         
	        if ( (x_p >= width) || (i == numChars - 1))
	        {
	        	int count = i - lineStart;
	            if (i == numChars - 1)
	            {
	                count++;
	            }	           
	            String temp = text.substring(lineStart, lineStart + count);
	            g.drawSubstring(temp, 0,temp.length(), x, y+lineHeight*lineCount, Graphics.TOP | Graphics.LEFT);	            
	            lineStart = i;
	            x_p     = font.stringWidth(text.substring(i, i + 1));
	            lineCount++;
	        }
	    }
	}
	public static final String loadText(String url)
	{
		byte []array;
		// A missing resource or an IOException gives an empty string. The whole stream is taken in
		// a single read sized by available().
		InputStream is=("".getClass().getResourceAsStream(url));
		if(is==null) return "";
		try
		{
			array=new byte[is.available()];
			is.read(array);
			is.close();			
			return new String(array,"UTF-8");
		}
		catch(IOException e)
		{		
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Like loadText(url), but with a caller-chosen encoding, null meaning the platform default.
	 * Any exception, a missing resource among them, is printed and null is returned.
	 */
	public static final String loadText(String adress,String enc) {
		InputStream is;
		byte[] temp={};
		String msg=null;
		try {
			
		is = "".getClass().getResourceAsStream(adress);
		temp = new byte[is.available()];
		is.read(temp);
		
		if (enc!=null) {
		msg = new String(temp, enc);
		}
		else
		{
			msg = new String(temp);
		}

		is.close();
		is = null;		
		} catch (Exception e) {
		e.printStackTrace();
		}
		return msg;
		}
	/**
	 * 
	 * @about 用于绘制网格
	 * @param g 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param style 0为横竖网格，1为斜线网格
	 */
	public static final void drawMesh(Graphics g,int x,int y,int w,int h,int style){
		// Lines are spaced two pixels apart in the current colour. The translate lets the loops
		// work from (0, 0) and is undone at the end; any other style draws nothing but still
		// leaves the clip on the area.
		int i=0;
		g.setClip(x, y, w, h);
	    g.translate(x, y); 
	    switch(style){
	    case 0:
	    	//left to right,from top to bottom. (starting at ( x, y ))
		    for( i=0; i<(w/2); i++ )
		    {
		        g.drawLine( i*2, 0, i*2, h );
		    }
		    for( i=0; i<(h/2); i++ )
		    {
		        g.drawLine( 0, i*2, w, i*2 );
		    }
	    	break;
	    case 1:
	    	//right-->left   
		    for( i=w/2; i>0; i-- )
		    {
		        // Each step draws one anti-diagonal cutting off the top-left corner and one
		        // cutting off the bottom-right corner.
		        g.drawLine( i*2, 0, 0, i*2 );
		        g.drawLine( w-i*2,  h, w, h-i*2 );
		    }
		    //bottom-->top   
		    for( i=Math.abs(h-w)/2; i>0; i-- )
		    {
	
		        // Fills the band between the two corner triangles with anti-diagonals starting on
		        // the right edge, |h - w|/2 of them.
		        g.drawLine( w, i*2, 0, (i*2)+w);
		    }		    
	    	break;
	    }	        
        g.translate( -x, -y );
	}
	/**
	 * 
	 * @about 将过长文本切为多行
	 * @param text
	 * @param width
	 * @param font
	 * @return
	 */
	public static final String[] cutMoreLines(String text, int width,Font font)
	{

	   // Splits text at line breaks, then cuts each paragraph into pieces at most half a character
	   // cell wider than width. Blank paragraphs add no line, empty text gives an empty array, and
	   // on any exception the error is printed and null is returned.
	   Vector    v = new Vector();
	   String[] parts = null;
		int head=0;
		int totalLen=text.length();
		int text_line = 0;
		int offsetW=0;
		// Width of the sample character, used as the unit when estimating how much to trim.
		int cellW = font.stringWidth("长");
		try 
		{
			

		    for(int i = 0; i < text.length(); i++)
		    {
		    	// On '\r' the index is moved to the next character, so "\r\n" is treated as a
		    	// single break; a '\r' that ends the text ends the last line.
		    	if(text.charAt(i)=='\r'&&i<totalLen-1)
		    	{
		    		i++;
		    	}
		        if(text.charAt(i) == '\n'||i==totalLen-1)
		        {

		        	// Only one leading space is removed per paragraph.
		        	if(text.charAt(head)==' ')
		        	{
		        		head++;
		        	}
		        	// skip a leading byte order mark
		        	if(++text_line==1&&(text.charAt(0)) == 65279)
		        	{
		        		head++;
		        	}


		        	String subString;
		        	int length;
		        	if(text.charAt(i)=='\n'||text.charAt(i)=='\r')
		        	{
			            // The '\r' of a CRLF pair, where there is one, is left out.
			            subString = text.substring(head, i>head&&text.charAt(i-1)=='\r'?i-1:i);
			        	length=subString.length();
		        	}
		        	else
		        	{
			            subString = text.substring(head, i+1);
			        	length=subString.length();
		        	}
		            // Cuts pieces from the front of the paragraph until none is left; length is
		            // the candidate piece length and shrinks until the piece fits.
		            while(!subString.equals(""))
		            {		
		            	int substrWidth=font.substringWidth(subString, 0, length);
		            	if(substrWidth>width+offsetW)
		            	{
		            		// A piece that overflows by no more than half a cell is accepted as it
		            		// is.
		            		if((substrWidth-cellW/2)>width+offsetW)
		            		{
		            			
		            			// Trims an estimated number of whole cells at once. Example: width
		            			// 100, cellW 12 and a piece 130 wide give an excess of 30 and n =
		            			// 2, so two characters go before measuring again. An excess under
		            			// one cell trims one character.
		            			int n=(substrWidth-(width+offsetW))/cellW;
		            			if(n>0)
		            			{
		            				
			            			length-=n;		            				
		            			}
		            			else{
		            				length--;
		            			}
		            			continue;
		            		}
		            	}		            	
		            	offsetW=0;
		            	v.addElement(subString.substring(0, length));
		            	subString = subString.substring(length, subString.length());
		            	length=subString.length();
		            }
		            // The next paragraph starts after the break character.
		            head = i + 1;
		        
		        }
		    }
	        parts = new String[v.size()];
	        for(int i = 0; i < parts.length; i++)
	        {
	            parts[i] = (String)v.elementAt(i);
	        }
	        v=null;
	        return parts;
	        }
			
			catch(Exception e)
	        {
	
	            System.out.println("Load_cutMoreLines error.........."+e);
	        }
	        return parts;
	}
	/**
	 * Interpolates each ARGB channel linearly, where permille 0 gives startColor and 1000 gives
	 * endColor. Example: 0xFF000000 to 0xFF0000FF at 500 adds 255*500/1000 = 127 to blue, giving
	 * 0xFF00007F.
	 */
	public static final int getGradientColor(int startColor,int endColor,int permille){
		// The unsigned shift keeps a set top bit from being sign-extended into alpha.
		int sA=startColor>>>24;
		int sR=(startColor>>>16)&0xff; 
		int sG=(startColor>>>8)&0xff; 
		int sB=(startColor)&0xff; 		
		// Differences may be negative; the division truncates toward zero.
		int eA=(endColor>>>24) - sA;
		int eR=((endColor>>>16)&0xff) - sR;
		int eG=((endColor>>>8)&0xff) - sG;
		int eB=(endColor&0xff) - sB;		
		sA+=eA*permille/1000;
		sR+=eR*permille/1000;
		sG+=eG*permille/1000;
		sB+=eB*permille/1000;
		
		return (sA<<24)|(sR<<16)|(sG<<8)|sB; 
	}
	public static final int[] getGradient(int startColor,int endColor,int step){
		// step is clamped to 1..1000.
		if(step<=0)step=1;
		else if(step>1000)step=1000;
		int[] gradient=new int[step];		
		// Entries fall at permille 0, v, 2v and so on, so endColor itself is never reached; step 3
		// gives v = 333 and permilles 0, 333 and 666.
		int v=1000/step;
		for(int i=0;i<step;i++){
			gradient[i]=getGradientColor(startColor,endColor,i*v);
		}		
		return gradient;
		
	}
	public static final int getComplementaryColor(int color){//return inverse color     
		// Keeps alpha and inverts each colour channel; 0xFF102030 becomes 0xFFEFDFCF.
		return (color & 0xFF000000)|  
			( 0xFF - ( (color & 0x00FF0000) >> 16)) << 16 |  
			( 0xFF - ( (color & 0x0000FF00) >> 8)) << 8  |  
			( 0xFF - (color & 0x000000FF));
		}
	
	/**
	 * 获取文件内容
	 * @param fileName
	 * @param isClean
	 * @return
	 * @throws Exception
	 */
	public static final String getFile(String fileName, boolean isClean)throws Exception{
		// Reads the resource one character at a time with the platform default decoding; with
		// isClean, every '\r' and '\n' is dropped. A null name returns null, read errors are
		// rethrown, and the reader is closed in the finally block either way.
		if (fileName == null) {
			return null;
		}
		InputStreamReader isr = null;
		try{
			InputStream is="".getClass().getResourceAsStream(fileName);
			isr = new InputStreamReader(is);
			StringBuffer sb = new StringBuffer();
			int data = 0;
			while ((data = isr.read()) != -1) {
				if(isClean){
					if(data != '\n' && data != '\r'){
						sb.append((char) data);
					}
				}else {
					sb.append((char) data);
				}
			}
			return sb.toString();
		}catch(IOException e){
			throw e;
		}finally{
			if(isr != null){
				isr.close();
			}
		}
	}
	/**
	 * Splits str into display lines by calling strWordsTypeSet from the end of each line;
	 * OnelineFontNum is the starting guess of characters per line. A line that ends in a newline
	 * is stored without that final character.
	 */
	public static final String[] getSubResult(String str, Font font,int width, int OnelineFontNum) {
		Vector vector = new Vector();
		int[][] tempArray = new int[1][2];
		for (int startIndex = 0; startIndex < str.length();) {
			tempArray = strWordsTypeSet(str, str.length(), true, width,OnelineFontNum, startIndex, font);
			if (str.charAt(tempArray[0][1] - 1) == '\n') {
				vector.addElement(str.substring(tempArray[0][0],tempArray[0][1] - 1));
			} else {
				vector.addElement(str.substring(tempArray[0][0],tempArray[0][1]));
			}
			// The next line starts where this span ended, past any newlines it took in.
			startIndex = tempArray[0][1];
		}
		String result[] = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	/**
	 * Finds one line starting at startfontsNum and returns {start, end} in tempArray[0]. Starting
	 * from a guess of OnelineFontNum characters, it stops at a newline inside the guess, or else
	 * grows one character at a time while the text fits display_w, or else shrinks until it fits.
	 * If orderTypesst is false, startfontsNum is past the text, or an exception is caught, {0, 0}
	 * is returned.
	 */
	public static final int[][] strWordsTypeSet(String bookStr,
			int OriginStr_Size, boolean orderTypesst, int display_w,int OnelineFontNum, int startfontsNum,Font font) {
		int tempArray[][] = new int[1][2];
		int signPlace = -1;
		byte go=0;
		try {
			
			if (orderTypesst) {
				// Near the end of the text the guess is cut to the remaining characters less one,
				// and never below zero.
				if (OriginStr_Size - startfontsNum <= OnelineFontNum) {
					OnelineFontNum = OriginStr_Size - startfontsNum -1;
					if (OnelineFontNum < 0) {
						OnelineFontNum = 0;
					}
				}
				if (startfontsNum < OriginStr_Size) {
					signPlace = bookStr.substring(startfontsNum,startfontsNum+ OnelineFontNum).indexOf('\n');
					if (signPlace > -1) {
						OnelineFontNum = signPlace;
					} else {
						// Example: "abcdef" from 0 with guess 2 where four characters fit: "abc"
						// and "abcd" fit and grow the count, "abcde" does not, so the span is [0,
						// 4].
						while (font.stringWidth(bookStr.substring(
							startfontsNum,startfontsNum + OnelineFontNum+1)) <= display_w) {
							go=1;
							if(bookStr.charAt(startfontsNum
									+ OnelineFontNum)=='\n')
							{
								signPlace=	OnelineFontNum;
								break;
							}
							OnelineFontNum++;
							if(OnelineFontNum==OriginStr_Size - startfontsNum)
							break;				
						}
					}
					// go is 0 when the grow loop never ran, that is when a newline was found or
					// the first extra character already overflowed; only then is the count
					// reduced.
					if(go==0)
					{
						while (font.stringWidth(bookStr.substring(startfontsNum,
								startfontsNum + OnelineFontNum)) > display_w) {
							OnelineFontNum--;
						}
					}
					if(signPlace>-1)
					{
						// When the line ends at a newline, that newline and any that directly
						// follow it are taken into the span, stopping at the end of the text.
						while(true)
						{
							if(bookStr.charAt(startfontsNum+ OnelineFontNum)=='\n')
							{
								OnelineFontNum++;
								if(startfontsNum+OnelineFontNum==OriginStr_Size)
									break;
							}
							else break;
						}
					}
					tempArray[0][0] = startfontsNum;
					tempArray[0][1] = startfontsNum + OnelineFontNum;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tempArray;
	}
	/**
	 * Replaces every non-overlapping occurrence of sourceStr, scanning left to right; with no
	 * match, str is returned unchanged. Example: replacing "aa" in "aaa" with "b" gives "ba".
	 */
	public static final String replace(String str, String sourceStr, String targetStr)
	{
		int strIndex=str.indexOf(sourceStr);
		if(strIndex!=-1)
		{
			StringBuffer sb=new StringBuffer();
			int lastStrIndex=0;
			do{
				sb.append(str.substring(lastStrIndex, strIndex)).append(targetStr);
				lastStrIndex=strIndex+sourceStr.length();
				strIndex=str.indexOf(sourceStr, lastStrIndex);
			}while(strIndex!=-1);
			sb.append(str.substring(lastStrIndex));
			str=sb.toString();
		}
		return str;
	}

}
