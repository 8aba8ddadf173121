/*
 * Holds the rendering state of a page: a lazily created Scene, a SceneRenderer and a GlRenderer,
 * scroll and scale, a background colour and frame-timing counters. reset fills in defaults and
 * drops the scene, onEnter creates the scene again if none exists, and setupScene configures
 * camera, viewport, projection and lighting from the screen size. drawGrid stacks the texture
 * segments of a TextResult inside a node, aligning each one by the text style and drawing it
 * through the shared GlRenderer.
 */
package app.calc;

public final class ResultPage extends Component
{
    public Scene scene;
    public SceneRenderer sceneRenderer;
    public GlRenderer glRenderer;
    public float scrollX;
    public float scrollY;
    public float scale;
    public float alpha;
    public Color backgroundColor;
    public long animationStart;
    public long animationEnd;
    public long touchStartTime;
    public long startTime;
    public long lastUpdateTime;
    public long lastDrawTime;
    public MainPage mainPage;
    public boolean ready;
    public boolean drawing;
    public boolean paused;
    // frame bookkeeping of GameView.onDrawFrame
    public boolean redrawPending;
    public boolean firstFramePosted;
    public long framesThisSecond;
    public long startSecond;
    public long currentSecond;
    public long totalFrameTime;
    public long frameCount;
    
    public ResultPage(int i)
    {
        super(i);
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();
        if (scene == null)
        {
            scene = new Scene(10);
            scene.skipDraw = true;
        }
    }

    /** Draws the segments of a text result into the node, placed by the style's alignment */
    public final void drawGrid(SceneNode node, TextStyle textStyle, TextResult textResult)
    {
        // get node bounds
        float offsetX = node.posX;
        float offsetY = node.posY;
        float nodeWidth = node.width;
        float nodeHeight = node.height;
        // Each texture id pairs with the region at the same index, so regions must be at least as
        // long as textureIds.
        int segmentCount = textResult.textureIds.length;
        float clipX, clipY, clipW, clipH;
        for (int segment = 0; segment < segmentCount; segment++)
        {
			int textureId = textResult.textureIds[segment];
			Bounds textBounds = textResult.regions[segment];
			float textWidth = textBounds.width;
			float textHeight = textBounds.height;
			clipX = textBounds.x;
			clipY = textBounds.y;
			clipW = textWidth;
			clipH = textHeight;
			// Styles without autoFit skip fitting, so their text keeps full size and can get a negative
			// displacement.
			if (textStyle.autoFit)
			{
				// fit text into bounds
				float scale = textWidth / nodeWidth;
				float scaleY = textHeight / nodeHeight;
				if (scaleY > scale)
					scale = scaleY;
				if (scale > 1.0f)
				{
					clipX /= scale;
					clipY /= scale;
					clipW /= scale;
					clipH /= scale;
				}
			}
			
			// align text in bounds
			float displaceX = 0f;
			float displaceY = 0f;
			// Any unmatched alignment string, "center" included, falls to the last branch, which
			// centres both ways; e.g. topcenter in a node 200 wide with a clip width of 120 gives
			// displaceX 40.
			if(textStyle.alignment.equals("topleft"))
			{
			}
			else
			if(textStyle.alignment.equals("topcenter"))
			{
				displaceX = (nodeWidth - clipW) / 2f;
			}
			else
			if(textStyle.alignment.equals("topright"))
			{
				displaceX = nodeWidth - clipW;
			}
			else
			if(textStyle.alignment.equals("centerleft"))
			{
				displaceY = (nodeHeight - clipH) / 2f;
			}
			else
			if(textStyle.alignment.equals("centerright"))
			{
				displaceX = nodeWidth - clipW;
				displaceY = (nodeHeight - clipH) / 2f;
			}
			else
			if(textStyle.alignment.equals("bottomleft"))
			{
				displaceY = nodeHeight - clipH;
			}
			else
			if(textStyle.alignment.equals("bottomcenter"))
			{
				displaceX = (nodeWidth - clipW) / 2f;
				displaceY = nodeHeight - clipH;
			}
			else
			if(textStyle.alignment.equals("bottomright"))
			{
				displaceX = nodeWidth - clipW;
				displaceY = nodeHeight - clipH;
			}
			else
			{
				// center
				displaceX = (nodeWidth - clipW) / 2f;
				displaceY = (nodeHeight - clipH) / 2f;
			}

			// draw texture
			float textX = offsetX + displaceX;
			float textY = offsetY + displaceY;
			GlRenderer glRenderer_ = glRenderer;
			// The shared GlRenderer gets its root, bounds, colour, outline flag and texture set
			// again for every segment before the node is drawn.
			glRenderer_.clear();
			glRenderer_.root = node;
			glRenderer_.bounds.setBounds(textX, textY, clipX, clipY);
			glRenderer_.fillColor.setRgba(255, 255, 255, 255);
			glRenderer_.outline = false;
			glRenderer_.textureId = textureId;
			sceneRenderer.drawNode(glRenderer);

			// move position
			offsetX = textX - displaceX;
			offsetY = textY - displaceY + clipH;
        }
    }

    /** Asks for another draw pass in this frame, and for a new frame. */
    public final void requestRender()
    {
        redrawPending = true;
        view.requestRender();
    }

    public final void resetScroll()
    {
        // Restores the same no-scroll, unit-scale values that reset sets.
        scrollX = 0.0f;
        scrollY = 0.0f;
        scale = 1.0f;
    }

    public final void setupScene(boolean enable)
    {
        // Only true builds a new SceneRenderer and camera; false keeps the renderer from reset and
        // the existing camera, and scene must be non-null either way, as onEnter makes it.
        if(enable)
        {
            sceneRenderer = new SceneRenderer(10);

            // setup a default camera
            float distance = scene.getCameraDistance();
            scene.camera.setPosition(GameView.getDevice().input.pixelWidth * 0.5f, GameView.getDevice().input.pixelHeight * 0.5f, distance);
            Node focusNode = new Node(10);
            focusNode.setPosition(GameView.getDevice().input.pixelWidth * 0.5f, GameView.getDevice().input.pixelHeight * 0.5f, 0.0f);
            scene.camera.setTarget(focusNode);
        }
        sceneRenderer.clearColor.setRgba(0, 0, 0, 255);
        sceneRenderer.useClearColor = enable;
        sceneRenderer.fastHints = false;

        // viewport and clip
        ScreenInfo screenInfo = view.input;
        int screenWidth = (int)(screenInfo.pixelWidth);
        int screenHeight = (int)(screenInfo.pixelHeight);
        sceneRenderer.viewport.setBounds(0.0f, 0.0f, screenWidth, screenHeight);
        sceneRenderer.camera = scene.camera;

        // projection settings
    	sceneRenderer.fieldOfView = 60.0F;
        // Width over height in float; a pixelHeight of 0, as ScreenInfo.reset leaves it, gives
        // Infinity or NaN.
        sceneRenderer.aspectRatio = screenInfo.pixelWidth / screenInfo.pixelHeight;
        sceneRenderer.nearPlane = 50F;
        sceneRenderer.farPlane = 20000F;

        // lighting settings
        sceneRenderer.depthTest = false;
        sceneRenderer.lighting = true;
        // Ambient light takes the page background colour, white by default from reset, with each
        // channel truncated to int.
        sceneRenderer.ambientColor.setRgba((int)backgroundColor.red, (int)backgroundColor.green, (int)backgroundColor.blue, (int)backgroundColor.alpha);
        sceneRenderer.lights = scene.lights;

        // shader settings
        sceneRenderer.smoothShading = true;
        sceneRenderer.blending = true;
        // Called last, once every setting above is in place.
        sceneRenderer.applyGlState();
    }

    @Override
    public final void reset()
    {
        super.reset();
        // The scene is dropped here and built again by the next onEnter.
        scene = null;
        mainPage = null;
        backgroundColor = new Color(10);
        backgroundColor.setRgba(255, 255, 255, 255);
        sceneRenderer = new SceneRenderer(10);
        glRenderer = new GlRenderer(10);
        scale = 1.0f;
        ready = true;
        scrollX = 0.0f;
        scrollY = 0.0f;
        alpha = 1.0f;
        // Wall-clock milliseconds since the epoch, so a change of system time shifts it.
        startTime = System.currentTimeMillis();
        touchStartTime = 0;
        lastUpdateTime = 0;
        lastDrawTime = 0;
        drawing = false;
        paused = false;
    }
}
