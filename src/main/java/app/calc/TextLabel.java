/*
 * Lays out a styled string as words and lines and renders it into one or more OpenGL textures,
 * returning a TextResult with the texture ids, one region per texture and any span markers. layout
 * makes two passes over the shared fields. The first copies the style, splits the text into Word
 * objects, measures them with the Paint from configurePaint, breaks lines on NEWLINE or IMAGE tags
 * or at the wrap width, and turns each line width into an alignment offset. The second draws each
 * word onto a page bitmap from startPage and calls flushTexture when a page fills and again at the
 * end. Sizes are multiplied by style.lineHeight throughout and divided by it again in the recorded
 * regions, and bitmaps and typefaces are cached on the device loader.
 */
package app.calc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;


public final class TextLabel extends BaseComponent
{
	/**
	 * Converts a size in points to pixels from the device's horizontal density; widthMm is
	 * pixelWidth over pixelsPerMmX, so pixelsPerMM comes back to pixelsPerMmX whenever that
	 * density is nonzero.
	 */
	public static float dpToPixels(float dp)
	{
		float widthMm = GameView.getDevice().input.pixelWidth / GameView.getDevice().input.pixelsPerMmX;
		float pixelsPerMM = GameView.getDevice().input.pixelWidth/widthMm;
		// A point is 1/72 inch (25.4/72 mm). Example: 16 px/mm gives about 5.64 px per point.
		float pixel = pixelsPerMM*25.4f/72;
		// Example: 5.64 px per point and a size of 12 give about 67.7 px.
		pixel = pixel*dp;
		return pixel;
	}
	
	/**
	 * Creates each typeface from the app assets once per font name and keeps it in the loader's
	 * typeface cache, so later calls with the same name return the cached object; callers cast the
	 * result to Typeface.
	 */
	public static Object loadTypeface(String fontName)
	{
		RenderContext ctx = GameView.getDevice().loader;
		if(ctx.typefaceCache.entries.containsKey(fontName) == false)
		{
			ctx.typefaceCache.entries.put(fontName, Typeface.createFromAsset(ctx.view.context.getAssets(), fontName));
		}
		return ctx.typefaceCache.entries.get(fontName);
	}
	
	public TextLabel(int kind)
	{
		super(kind);
	}
	
	public Paint paint;
	/**
	 * Horizontal pen position on the current line, reset to the margin at each line break and
	 * advanced together with cursorX.
	 */
	public float originX;
	/**
	 * Baseline of the current line during the first pass; flushTexture resets it to ascent for
	 * wrapped text.
	 */
	public float cursorY;
	/**
	 * Distance from the top of a line to its baseline, the negated font-metrics top.
	 */
	public float ascent;
	public Word[] words;
	public float maxLineWidth;
	public float totalHeight;
	public float lineHeight;
	public float cursorX;
	public float pageOffset;
	/**
	 * One entry per line: first the width reached by cursorX, including the left margin, then
	 * rewritten into the offset added to each word's x.
	 */
	public ValueList lineWidths;
	public ValueList lineHeights;
	public int textureWidth;
	public int textureHeight;
	public ImageSprite currentPage;
	public int textureId;
	/**
	 * textureIds and glyphs gain one entry each per flushTexture call, in the same order.
	 */
	public ValueList textureIds;
	public ValueList glyphs;
	public float fontSize;
	/**
	 * Markers holding a line index, one per word placed while linkTarget is nonempty; they become
	 * result.frames.
	 */
	public ValueList spans;
	public String linkTarget;
	public TextStyle style;
	public TextResult output;
	/**
	 * True only while the second, drawing pass of layout runs.
	 */
	public boolean measuring;
	/**
	 * Wrap limit in pixels: wrapWidth scaled by lineHeight, minus the margin.
	 */
	public float spareWidth;
	
	/**
	 * Works on copies of textStyleInput, so the caller's style keeps its text, and overwrites the
	 * state of any earlier call; the result is also kept in output.
	 */
	public final TextResult layout(TextStyle textStyleInput)
	{
		GameView.getDevice().loader.bitmapCache.getClass();
		long startTime = AppUtils.microTime();		
		
		fontSize = 0;
		spans = new ValueList(1);
		style = textStyleInput.copy();
		
		// Appends a zero-width space; the second pass repeats this on a fresh copy so both passes
		// see the same string.
		style.text = StringUtil.concat(new StringBuilder(), style.text, "\u200B");
		expandNewlines();
		configurePaint();
		
		// First pass: split the text into words and place them on lines
		String text = this.style.text;
		// Without word splitting each text line becomes one word, with a NEWLINE tag word between
		// lines: three lines fill five slots, words at 0, 2 and 4 and tags at 1 and 3.
		if(!this.style.splitWords)
		{
			String[] textArray = text.split("\n");
			int textArrayCount = textArray.length;
			Word[] wordArray = new Word[textArray.length + textArray.length-1];
			for(int i = 0; i < textArrayCount ; i++)
			{
				int wordIndex = i*2;
				Word word = new Word(10);
				word.setText(textArray[i]);
				wordArray[wordIndex] = word;
				wordIndex += 1;
				if(i == textArrayCount-1)
				{
					break;
				}
				Word newLineWord = new Word(10);
				newLineWord.setText("<%NEWLINE%>");
				wordArray[wordIndex] = newLineWord;
			}
			words = wordArray;
		}
		else
		{
			// With splitting, expandNewlines has already turned line breaks into tag tokens; a
			// space word is put back after each non-tag token but the last. Example: "a
			// <%NEWLINE%> b" yields a, tag, b, because the space after a is removed when the tag
			// arrives.
			String[] textArray = text.split(" ");
			ValueList wordList = new ValueList(1);
			int textArrayCount = textArray.length;
			for(int i = 0; i < textArrayCount ; i++)
			{
				Word word = new Word(10);
				word.setText(textArray[i]);
				if(word.isTag && i > 0 && !((Word)((ArrayList)wordList.items).get(((ArrayList)wordList.items).size()-1)).isTag)
				{
					// A tag replaces the space added after the previous word, and no space is
					// added after a tag, so a first token or a tag after a tag has none to remove.
					wordList.removeLast();
				}
				wordList.addItem(word);
				if(i != textArrayCount-1 && word.isTag == false)
				{
					Word space = new Word(10);
					space.setText(" ");
					wordList.addItem(space);
				}
			}
			int max = ((ArrayList)wordList.items).size();
			Word[] wordArray = new Word[max];
			for(int h = 0; h < max; h++)
			{
				wordArray[h] = (Word)((ArrayList)wordList.items).get(h);
			}
			this.words = wordArray;
		}				
		float pageHeight = this.paint.getFontMetrics().bottom;
		float margin = 0;
		float margin2 = this.paint.getFontMetrics().top;
		float padding = this.paint.getFontMetrics().leading;
		// The negated top is a positive distance above the baseline and becomes ascent.
		float spacing = -this.paint.getFontMetrics().top;
		this.ascent = spacing;
		// The margin is style.padding converted from points and scaled by lineHeight like every
		// other size; it offsets the text on both axes.
		margin = dpToPixels(this.style.padding);
		margin = margin*this.style.lineHeight;
		// Example: wrapWidth 200, lineHeight 2 and a 10 px margin give 390, so a line breaks once
		// cursorX, which starts at the margin, plus a word's width would pass 390.
		spareWidth = this.style.wrapWidth*this.style.lineHeight - margin;
		
		lineWidths = new ValueList(1);
		lineHeights = new ValueList(1);
		
		float x = 0;
		x += margin;
		
		float y = 0;
		// y starts at the first baseline: ascent plus the margin below the top.
		y += this.ascent;
		y += margin;
		
		this.originX = x;
		this.cursorY = y;
		this.cursorX = margin;
		this.lineHeight = 0;

		int lineNumber = 0;
		final int wordsCount = this.words.length;
		for(int i = 0; i < wordsCount ; i++)
		{
			Word word = this.words[i];
			float width = 0;
			if(word.isTag)
			{
				word.width = 0.0f;
				width = 0.0f;
			}
			else
			{
				// Tags get zero width, and every word gets the same height, bottom minus top plus
				// leading of the current paint.
				width = GameView.getDevice().loader.textLabel.paint.measureText(word.text);
			}
			word.width = width;
			word.height = this.paint.getFontMetrics().bottom - this.paint.getFontMetrics().top + this.paint.getFontMetrics().leading;
			if(" ".equals(word.text) == false)
			{
				float wordheight = word.height;
				if(wordheight > this.lineHeight)
				{
					this.lineHeight = wordheight;
				}
			}
			
			if(word.isTag)
			{
				word.processTag();
			}
			// A line closes before a NEWLINE or IMAGE tag, or with wordWrap on before a word that
			// would pass spareWidth; the word itself then starts the next line.
			boolean widthIsBiggerThanWidthLimit = this.cursorX + word.width > spareWidth;
			if((word.isTag && word.tagName.equals("NEWLINE")) || (word.isTag && word.tagName.equals("IMAGE")) || (this.style.wordWrap && widthIsBiggerThanWidthLimit == true))
			{
				// drop a trailing space from the line being closed
				if(this.style.wordWrap && i > 0)
				{
					if(this.words[i-1].line == lineNumber && this.words[i-1].text.equals(" "))
					{
						this.cursorX -= this.words[i-1].width;
						this.originX -= this.words[i-1].width;
						this.words[i-1].text = "";
						this.words[i-1].width = 0;
					}
				}
				
				// Records cursorX and lineHeight as the closed line's width and height, then moves
				// the baseline down by that height.
				this.lineWidths.addFloat(this.cursorX);
				this.lineHeights.addFloat(this.lineHeight);			
				this.cursorY += this.lineHeight;
				this.originX = margin;
				this.cursorX = margin;
				this.lineHeight = 0.0f;
				lineNumber += 1;
			}
			
			// A space that would open a line, with cursorX still at the margin, is emptied and
			// given zero width so wrapped lines do not start indented.
			if(this.style.wordWrap && word.text.equals(" "))
			{
				if(i == 0)
				{
					word.text = "";
				}
				if(this.cursorX == margin)
				{
					word.text = "";
					word.width = 0;
				}
			}
			
			// Only non-tag words get a position here; x is provisional until its line's alignment
			// offset is added below.
			if(word.isTag == false)
			{
				word.x = this.originX;
				word.y = this.cursorY;
				word.ascent = -this.paint.getFontMetrics().top;
				word.line = lineNumber;
				this.originX += word.width;
				this.cursorX += word.width;
				
				// While linkTarget is nonempty each placed word adds a marker with its line index.
				if(this.linkTarget.length() != 0)
				{
					float h = 0;
					h += this.style.lineHeight;
					IndexHolder marker = new IndexHolder(10);
					marker.value = word.line;
					this.spans.addItem(marker);
				}
			}
		}
		
		// The last line's trailing space is dropped the same way as at a line break, since no
		// later break closes that line.
		if(this.style.wordWrap)
		{
			final int len = this.words.length;
			if(len > 0 && this.words[len-1].line == lineNumber && this.words[len-1].text.equals(" "))
			{
				this.cursorX -= this.words[len-1].width;
				this.originX -= this.words[len-1].width;
				this.words[len-1].text = "";
				this.words[len-1].width = 0;
			}
		}
		
		// Closes the final line, so lineWidths and lineHeights hold one entry per line.
		this.lineWidths.addFloat(this.cursorX);
		this.lineHeights.addFloat(this.lineHeight);
		
		this.cursorY = this.lineHeight + margin + this.cursorY;
		this.maxLineWidth = 0;
		int linewidthCount = ((ArrayList)this.lineWidths.items).size();
		for(int i = 0; i < linewidthCount; i++)
		{
			float linewidth = this.lineWidths.getFloat(i);
			float lineWidth = linewidth;
			if(lineWidth > this.maxLineWidth)
			{
				this.maxLineWidth = this.lineWidths.getFloat(i);
			}
		}
		
		// cursorY began at ascent plus margin, so this leaves both margins plus all line heights.
		// Example: margin 10 and two 30 px lines give 80.
		this.totalHeight = this.cursorY - this.ascent;
		
		this.originX = margin;
		float f2 = this.maxLineWidth;
		linewidthCount = ((ArrayList)this.lineWidths.items).size();
		
		// Wrapped lines align within spareWidth, others within the widest line.
		if(this.style.wordWrap)
		{
			f2 = spareWidth;
		}
		
		// turn each line width into the horizontal offset for its alignment
		for(int lineIndex = 0; lineIndex < linewidthCount; lineIndex++)
		{
			// lineAlign 0 gives offset 0, 1 centres and 2 right-aligns. Example: f2 400 and a 300
			// px line give 50 centred or 100 right-aligned.
			if(this.style.lineAlign == 0)
			{
				this.lineWidths.setFloat(lineIndex, 0.0f);
			}
			if(this.style.lineAlign == 1)
			{
				this.lineWidths.setFloat(lineIndex, (f2 - this.lineWidths.getFloat(lineIndex))*0.5f);
			}
			if(this.style.lineAlign == 2)
			{
				this.lineWidths.setFloat(lineIndex, f2 - this.lineWidths.getFloat(lineIndex));
			}
		}
		
		final int wordsLength = this.words.length;
		for(int wordIndex = 0; wordIndex < wordsLength ; wordIndex++)
		{
			Word word = this.words[wordIndex];
			// Each word's x is shifted by the offset of the line it was placed on.
			word.x += this.lineWidths.getFloat(word.line);
		}
		
		linewidthCount = ((ArrayList)this.spans.items).size();
		for(int spanIndex = 0; spanIndex < linewidthCount ; spanIndex++)
		{
			IndexHolder marker = (IndexHolder)((ArrayList)this.spans.items).get(spanIndex);
			float f3 = 0;
			f3 += this.style.lineHeight;
			IndexHolder marker2 = (IndexHolder)((ArrayList)this.spans.items).get(spanIndex);
			float f4 = this.lineWidths.getFloat(marker2.value);
		}
		
		// Second pass: draw the words into texture pages
		this.measuring = true;
		// The drawing pass rebuilds style and paint from the input again, while words keep the
		// positions from the first pass.
		this.style = textStyleInput.copy();				
		this.style.text = StringUtil.concat(new StringBuilder(), this.style.text, "\u200B");
		expandNewlines();
		configurePaint();
		
		this.glyphs = new ValueList(1);
		this.textureIds = new ValueList(1);
		
		this.startPage();
		float maxHeight = 0;
		// A page holds at most 1024 scaled pixels, the height startPage gives wrapped pages.
		maxHeight += 1024*this.style.lineHeight;
		this.pageOffset = 0;
		float nextLineOffset = 0;
		final int wordsLen = this.words.length;
		
		for(int wordIndex = 0; wordIndex < wordsLen ; wordIndex++)
		{
			Word word = this.words[wordIndex];
			// Tags other than IMAGE are only processed; IMAGE tags take the same page check as
			// words.
			if(word.isTag && word.tagName.equals("IMAGE") == false)
			{
				word.processTag();
			}
			else
			{				
				float wordTop = word.y - word.ascent;
				wordTop = wordTop - this.pageOffset;
				// If this word's line would pass the page bottom, the page is uploaded with the
				// height used so far and a new page starts; pageOffset grows by that height so
				// later words draw relative to the new page's top.
				if(wordTop + this.lineHeights.getFloat(word.line) > maxHeight)
				{
					this.flushTexture(nextLineOffset);
					this.startPage();					
					this.pageOffset += nextLineOffset;
				}
				// Recomputed because pageOffset may have just changed; nextLineOffset keeps the
				// bottom of this word's line on the current page.
				wordTop = word.y - word.ascent;
				wordTop = wordTop - this.pageOffset;				
				nextLineOffset = wordTop + this.lineHeights.getFloat(word.line);
				
				if(word.isTag)
				{
					word.processTag();
				}
				else
				{
					((Canvas)this.currentPage.canvas).drawText(word.text, word.x, word.y - this.pageOffset, this.paint);
				}				
			}
		}
		// The last page is flushed with the bottom margin added to its used height.
		this.flushTexture(dpToPixels(this.style.padding*this.style.lineHeight)+nextLineOffset);
		this.measuring = false;
		
		this.output = new TextResult(10);
		
		RenderContext renderContext = GameView.getDevice().loader;
		TextResult result = this.output;
		result.getClass();
		// The result copies the lists held by the loader's textLabel instance.
		ValueList styleSet = GameView.getDevice().loader.textLabel.textureIds;		
		int[] textureIdArray = new int[((ArrayList)styleSet.items).size()];
		
		for(int textureIndex = 0; textureIndex < ((ArrayList)styleSet.items).size(); textureIndex++)
		{
			textureIdArray[textureIndex] = styleSet.getInt(textureIndex);
		}
		result.textureIds = textureIdArray;
		
		final int regionLen = ((ArrayList)GameView.getDevice().loader.textLabel.glyphs.items).size();
		result.regions = new Bounds[regionLen];
		for(int regionIndex = 0; regionIndex < regionLen ; regionIndex++)
		{
			result.regions[regionIndex] = ((Bounds)((ArrayList)GameView.getDevice().loader.textLabel.glyphs.items).get(regionIndex));
		}
		
		final int framesCount = ((ArrayList)GameView.getDevice().loader.textLabel.spans.items).size();
		result.frames = new IndexHolder[framesCount];
		for(int frameIndex = 0; frameIndex < framesCount ; frameIndex++)
		{
			result.frames[frameIndex] = ((IndexHolder)((ArrayList)GameView.getDevice().loader.textLabel.spans.items).get(frameIndex));
		}
		// Stamps the loader version current when the text was built.
		result.contextVersion = GameView.getDevice().loader.version;
		this.currentPage.getClass();
		
		// The elapsed AppUtils.microTime difference, plus one, is multiplied by 0.001 and logged
		// as milliseconds with at most the first 100 characters of the text.
		long endTime = 1 + (AppUtils.microTime()-startTime);	
		double d2 = 0.001*endTime;
		StringBuilder sb = new StringBuilder();
		sb.append("Created '");
		String text2 = this.style.text;
		if(text2.length() > 100)
		{
			text2 = text2.substring(0,100);
		}
		AppUtils.logDebug(sb.append(text2).append("' in ").append(d2).append("ms").toString());
		return this.output;
	}
	
	// Uploads the current page as a GL texture and records its region
	public final void flushTexture(float h)
	{
		// h is the used page height in pixels and matters only for wrapped text; each call
		// generates a new texture name, so every page gets its own texture.
		int textureId = 0;
		RenderContext ctx = GameView.getDevice().loader;
		GL10 gl = null;
		float bottomWidth = 0;
		float bottomHeight = 0;
		int[] textureIdArray2 = new int[1];
		gl = ctx.view.gl;
		gl.glGenTextures(1, textureIdArray2, 0);
		textureId = textureIdArray2[0];
		
		gl = ctx.view.gl;
		gl.glBindTexture(3553, textureId);
		gl = ctx.view.gl;
		gl.glTexParameterf(3553, 10241, 9729.0f);
		gl = ctx.view.gl;
		gl.glTexParameterf(3553, 10240, 9729.0f);
		
		gl = ctx.view.gl;
		// The whole page bitmap is uploaded, so the texture is textureWidth by textureHeight as
		// chosen in startPage.
		GLUtils.texImage2D(3553, 0, (Bitmap)this.currentPage.bitmap, 0);
		this.textureId = textureId;
		this.textureIds.addInt(this.textureId);
		// The region holds the texture size in x and y and the text size in width and height, each
		// divided by lineHeight to undo the scaling. Example: a 512 px texture at lineHeight 2
		// records x 256.
		Bounds r = new Bounds(10);
		float f3 = 0;
		f3 += this.textureWidth;
		float f4 = 0;
		f4 += this.textureHeight;
		r.x = f3;
		r.y = f4;
		bottomWidth = this.maxLineWidth;
		bottomHeight = this.totalHeight;
		r.x *= 1.0f/this.style.lineHeight;
		r.y *= 1.0f/this.style.lineHeight;
		bottomWidth *= 1.0f/this.style.lineHeight;
		bottomHeight *= 1.0f/this.style.lineHeight;
		r.width = bottomWidth;
		r.height = bottomHeight;
		// For wrapped text the height is the used page height h, so each page's region covers only
		// the lines drawn on it.
		if(this.style.wordWrap)
		{
			// wrapWidth is unscaled, because spareWidth was wrapWidth*lineHeight.
			bottomWidth = this.style.wrapWidth;
			bottomHeight = h;
			bottomHeight *= 1.0f/this.style.lineHeight;
			r.width = bottomWidth;
			r.height = bottomHeight;
			this.cursorY = this.ascent;
		}
		// glyphs and textureIds stay in step, one entry each per call.
		this.glyphs.addItem(r);
	}
	
	/**
	 * Returns every field to an empty state: lists and the page become new empty objects,
	 * linkTarget becomes empty so no span markers are made, and paint and the line lists stay null
	 * until layout rebuilds them.
	 */
	@Override
	public final void reset()
	{
		this.paint = null;
		this.originX = 0;
		this.cursorY = 0;
		this.ascent = 0;
		this.words = new Word[0];
		this.maxLineWidth = 0;
		this.totalHeight = 0;
		this.lineHeight = 0;
		this.cursorX = 0;
		this.pageOffset = 0;
		this.lineWidths = null;
		this.lineHeights = null;
		this.textureWidth = 0;
		this.textureHeight = 0;
		this.currentPage = new ImageSprite(0);
		this.textureId = 0;
		this.textureIds = new ValueList(1);
		this.glyphs = new ValueList(1);
		this.fontSize = 0;
		this.spans = new ValueList(1);
		this.linkTarget = "";
		this.style = new TextStyle(10);
		this.output = null;
		this.measuring = false;
		this.spareWidth = 0;
	}
	
	// Replaces line breaks with space-separated newline tags
	public final void expandNewlines()
	{
		// Only the splitting path needs this, since the other path splits on line breaks itself.
		if(this.style.splitWords == false)
		{
			return;
		}
		// Example: "a\nb" becomes "a <%NEWLINE%> b", so the tag reaches layout as its own
		// space-separated token. String.split drops trailing empty pieces, but the appended
		// zero-width space keeps a final line break from being lost.
		String[] textArray = this.style.text.split("\n");
		int textArrayCount = textArray.length;
		this.style.text = "";
		
		for(int i = 0; i < textArrayCount ; i++)
		{
			this.style.text += textArray[i];
			if(i == textArrayCount-1)
			{
				break;
			}
			StringBuilder sb = new StringBuilder();
			this.style.text = StringUtil.concat(sb, this.style.text, " <%NEWLINE%> ");
		}
	}
	
	public final void configurePaint()
	{
		// Builds a new anti-aliased, left-aligned Paint for the current style; the point size is
		// scaled by fontScale and lineHeight, and the typeface comes through loadTypeface's cache.
		float widthMm = GameView.getDevice().input.pixelWidth / GameView.getDevice().input.pixelsPerMmX;
		float pixelsPerMM = GameView.getDevice().input.pixelWidth/widthMm;
		float pixelsPerPoint = pixelsPerMM*25.4f/72;
		float size = pixelsPerPoint;
		size *= this.style.fontSize;
		size *= this.style.fontScale;
		// Example: 0.882 px per point, size 12, fontScale 1 and lineHeight 2 give about 21.2
		// px.
		size *= this.style.lineHeight;
		this.fontSize = size;
		this.paint = new Paint();
		this.paint.setTextScaleX(1.0f);
		this.paint.setAntiAlias(true);
		Typeface face = (Typeface)TextLabel.loadTypeface(this.style.fontName);
		this.paint.setTypeface(face);
		this.paint.setARGB(this.style.alpha, this.style.red, this.style.green, this.style.blue);
		this.paint.setTextAlign(Paint.Align.LEFT);
		this.paint.setTextSize(this.fontSize);
	}
	
	// Takes a cleared bitmap of power-of-two size from the cache to draw into
	public final void startPage()
	{
		float height;
		// Wrapped pages are the scaled wrap width wide and 1024 scaled pixels tall; unwrapped text
		// gets one page of its measured size. Example: wrapWidth 200 and lineHeight 2 give 400 px
		// before nextPowerOfTwo.
		if(this.style.wordWrap)
		{
			this.textureWidth = KeyedStore.nextPowerOfTwo((int)(this.style.wrapWidth*this.style.lineHeight));
			height = 0.0f;
			height += 1024*this.style.lineHeight;
		}
		else
		{
			this.textureWidth = KeyedStore.nextPowerOfTwo((int)this.maxLineWidth);
			height = totalHeight;
		}
		this.textureHeight = KeyedStore.nextPowerOfTwo((int)height);
		float f3 = 0.0f;
		f3 += this.style.lineHeight;
		
		KeyedStore cache = GameView.getDevice().loader.bitmapCache;
		int h = this.textureWidth;
		int i = this.textureHeight;
		cache.getClass();
		TextLabel cache2 = GameView.getDevice().loader.textLabel;
		ImageSprite page = new ImageSprite(0);
		// Bitmaps are cached under a size key such as "512x1024", so pages of equal size reuse one
		// bitmap, which is erased to transparent before drawing.
		String key = h + "x" + i;
		if(cache.entries.containsKey(key) == true)
		{
			key = h + "x" + i;
			page.bitmap = (Bitmap)cache.entries.get(key);
		}
		else
		{
			page.bitmap = Bitmap.createBitmap(h, i, Bitmap.Config.ARGB_8888);
			key = h + "x" + i;
			cache.entries.put(key, (Bitmap)page.bitmap);
		}
		((Bitmap)page.bitmap).eraseColor(0);
		// A new Canvas wraps the bitmap so layout can draw words onto it.
		page.canvas = new Canvas((Bitmap)page.bitmap);
		this.currentPage = page;
	}
}
