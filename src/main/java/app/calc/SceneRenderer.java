/*
 * Renders nodes with fixed-function OpenGL ES 1.x. Each frame applyGlState runs first: it re-reads
 * the GL handle from GameView, resets frameCount, sets hints, client arrays, viewport and clears,
 * calls applyProjection for the projection and camera view, then sets depth, lighting, shading and
 * blending. drawNode then draws one GlRenderer at a time: it maps the node's bounds to screen
 * pixels, skips it if off screen, builds a modelview from translation, rotation and scale, sets
 * the material and arrays, draws and restores the state. frameCount, incremented per drawNode,
 * gives each node a slightly different depth.
 */
package app.calc;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;


/**
 * Holds the fixed-function GL state applied by applyGlState and draws nodes through drawNode.
 * frameCount counts drawNode calls since the last applyGlState.
 */
public final class SceneRenderer extends BaseComponent {
    /**
     * Replaced on every applyGlState from GameView.getDevice().
     */
    public GL10 gl;
    public Color clearColor;
    public boolean useClearColor;
    public boolean fastHints;
    /**
     * Truncated to ints when passed to glViewport.
     */
    public Bounds viewport;
    public Camera camera;
    /**
     * Degrees; it sets the half-height, so it is the vertical field of view.
     */
    public float fieldOfView;
    /**
     * Width over height; it multiplies the half-height to get the half-width.
     */
    public float aspectRatio;
    /**
     * Also scales the frustum extents, since the half-height is computed at the near plane.
     */
    public float nearPlane;
    public float farPlane;
    public boolean depthTest;
    public boolean lighting;
    public Color ambientColor;
    public Light[] lights;
    public boolean smoothShading;
    public boolean blending;
    /**
     * Reset in applyGlState and read in drawNode as the depth step for each node.
     */
    public long frameCount;

    /**
     * Draws one node if its bounds overlap the screen, then undoes the matrix and client state it
     * changed. frameCount is incremented even when the node is culled.
     */
    public final void drawNode(GlRenderer node) {
        // interactive nodes are mapped through the device renderer's scroll and scale before
        // culling.
        SceneNode root = node.root;
        // This rewrites node.bounds in place, so the offset and scale compound if the same
        // bounds are drawn twice without being reset. Example: x 10, scrollX 5 and scale 2 give
        // 30.
        if (root.interactive) {
            Bounds clip = node.bounds;
            float localX = clip.x;
            GameView device = node.device;
            ResultPage renderer = device.renderer;
            float scale = renderer.scale;
            clip.x = (localX + renderer.scrollX) * scale;
            clip.y = (clip.y + renderer.scrollY) * scale;
            clip.width *= scale;
            clip.height *= scale;
        }
        Bounds clip = node.bounds;
        float localX = clip.x;
        GameView device = node.device;
        ScreenInfo screen = device.input;
        // The test uses inclusive pixel edges: on a 480-wide screen at origin 0, x 480 is skipped
        // and x 479 drawn; x −50 with width 50 ends at −1 and is skipped.
        float screenX = screen.originX;
        // Only draw nodes that overlap the visible screen area
        if (!(localX > (screen.pixelWidth + screenX) - 1.0f || clip.y > (screen.pixelHeight + screen.originY) - 1.0f || (localX + clip.width) - 1.0f < screenX || (clip.y + clip.height) - 1.0f < screen.originY)) {
            // Alpha is scaled in place and truncated on every draw, so repeated draws keep fading
            // it: 200 at renderer alpha 0.5 becomes 100, then 50.
            if (root.active) {
                Color fillColor = node.fillColor;
                fillColor.alpha = (int) (fillColor.alpha * device.renderer.alpha);
            }
            // Normals are renormalized because the modelview below scales by the node's pixel
            // size. This is disabled again at the end.
            node.gl.glEnable(2977);
            // The matrix is pushed before drawClip, so every transform below is undone by the pop.
            node.gl.glPushMatrix();
            node.drawClip();
            GL10 gl = node.gl;
            Bounds clip2 = node.bounds;
            // Moves to the node's centre, with y flipped from top-down screen space to bottom-up
            // GL. Example: screen height 800, y 100 and height 50 give 675, minus 1. For z,
            // frameCount (the nodes drawn so far) times 0.001 is added to root.rotation.
            float newX = clip2.x + (clip2.width * 0.5f);
            float newY = -(clip2.y + (clip2.height * 0.5f)) + node.device.input.pixelHeight;
            gl.glTranslatef(newX, newY - 1.0f, (node.device.renderer.sceneRenderer.frameCount * 0.001f) + node.root.rotation);
            GL10 gl2 = node.gl;
            Bounds clip3 = node.bounds;
            // Adding the static RotateAnim angles turns every node drawn while an animation has
            // them set.
            float originX = node.root.origin.x + RotateAnim.angles.x;
            // Origin angles are applied in X, Y, Z order, in degrees. A zero angle skips its call.
            if (originX != 0.0f) {
                node.gl.glRotatef(originX, 1.0f, 0.0f, 0.0f);
            }
            float originY = node.root.origin.y + RotateAnim.angles.y;
            if (originY != 0.0f) {
                node.gl.glRotatef(originY, 0.0f, 1.0f, 0.0f);
            }
            float originZ = node.root.origin.z + RotateAnim.angles.z;
            if (originZ != 0.0f) {
                node.gl.glRotatef(originZ, 0.0f, 0.0f, 1.0f);
            }
            // Only x and y are scaled, by the node's size; z stays 1. The scale comes after the
            // turn, so a node turns at its real size and a RotateAnim panel swing shows.
            gl2.glScalef(clip3.width, clip3.height, 1.0f);
            // Ambient and diffuse are tinted by the node's fill colour; specular, emission and
            // shininess are not. 1032 is GL_FRONT_AND_BACK.
            node.gl.glMaterialfv(1032, 4608, node.material.ambient.multiply(node.fillColor), 0);
            node.gl.glMaterialfv(1032, 4609, node.material.diffuse.multiply(node.fillColor), 0);
            // 4610 is GL_SPECULAR, 5632 GL_EMISSION and 5633 GL_SHININESS; these come from the
            // material alone.
            node.gl.glMaterialfv(1032, 4610, node.material.specular.toFloats(), 0);
            node.gl.glMaterialfv(1032, 5632, node.material.emission.toFloats(), 0);
            node.gl.glMaterialf(1032, 5633, node.material.shininess);
            // 32884 is the vertex array; 2305 below is GL_CCW, so QuadMesh's vertex order makes
            // the quad face +z.
            node.gl.glEnableClientState(32884);
            node.gl.glFrontFace(2305);
            // Texturing starts off. textureId holds a texture name, and -1 means untextured.
            node.gl.glDisable(3553);
            if (node.textureId != -1) {
                node.gl.glEnable(3553);
                node.gl.glBindTexture(3553, node.textureId);
                node.gl.glEnableClientState(32888);
                // Two floats per vertex from the mesh; 5126 is GL_FLOAT.
                node.gl.glTexCoordPointer(2, 5126, 0, node.mesh.texCoords);
            }
            // There are three paths. wireframe draws the mesh as lines (mode 1), outline
            // draws 8 vertices from vertexBuffer as lines, and otherwise the mesh is drawn as
            // triangles (mode 4). The vertex count is floats / 3, so 36 floats remaining give 12
            // vertices.
            if (node.wireframe) {
                node.gl.glLineWidth(node.lineWidth);
                node.gl.glEnableClientState(32885);
                node.gl.glNormalPointer(5126, 0, node.mesh.normals);
                node.gl.glVertexPointer(3, 5126, 0, node.mesh.vertices);
                GL10 gl5 = node.gl;
                // For the unit quad's 6 vertices, mode 1 pairs them into 3 line segments.
                gl5.glDrawArrays(1, 0, node.mesh.vertices.remaining() / 3);
            } else if (!node.outline) {
                node.gl.glEnableClientState(32885);
                node.gl.glNormalPointer(5126, 0, node.mesh.normals);
                node.gl.glVertexPointer(3, 5126, 0, node.mesh.vertices);
                GL10 gl6 = node.gl;
                gl6.glDrawArrays(4, 0, node.mesh.vertices.remaining() / 3);
            } else {
                node.gl.glLineWidth(node.lineWidth);
                // The outline path enables no normal array and reads vertexBuffer, not the mesh: 8
                // vertices make 4 segments.
                node.gl.glVertexPointer(3, 5126, 0, node.vertexBuffer);
                node.gl.glDrawArrays(1, 0, 8);
            }
            // The pop and disables undo every state this method may have enabled, so the next node
            // starts from the same baseline. Clip planes are touched only when a GL11 handle
            // exists.
            node.gl.glPopMatrix();
            node.gl.glDisableClientState(32884);
            node.gl.glDisableClientState(32885);
            node.gl.glDisableClientState(32888);
            node.gl.glDisable(3553);
            // 2960 is the stencil test, disabled here after drawClip.
            node.gl.glDisable(2960);
            GL10 gl11 = node.gl11;
            if (gl11 != null) {
                // 12288 to 12291 are clip planes 0 to 3.
                gl11.glDisable(12288);
                node.gl11.glDisable(12289);
                node.gl11.glDisable(12290);
                node.gl11.glDisable(12291);
            }
            node.gl.glDisable(2977);
        }
        this.frameCount++;
    }

    /**
     * Loads the projection, then the view matrix. camera must be set first, because reset leaves
     * it null.
     */
    public final void applyProjection() {
        // 5889 is the projection matrix stack.
        this.gl.glMatrixMode(5889);
        this.gl.glLoadIdentity();
        // 0.017453292 is pi/180. Example: fov 60 and near 100 give a near-plane half-height of 100
        // * tan 30 deg, about 57.74; aspect 1 makes the half-width equal.
        float tanHalfFov = nearPlane * ((float) Math.tan(fieldOfView * 0.017453292f / 2.0f));
        float topBottom = tanHalfFov;
        float leftRight = aspectRatio * tanHalfFov;
        Camera cam = this.camera;
        // camera must be non-null here; reset leaves it null.
        if (!cam.ortho) {
            this.gl.glFrustumf(-leftRight, leftRight, -topBottom, topBottom, nearPlane, farPlane);
        } else {
            // Orthographic extents are the frustum's near-plane extents multiplied by camera
            // position y.
            float scale = cam.position.y;
            this.gl.glOrthof(-leftRight * scale, leftRight * scale, -topBottom * scale, topBottom * scale, nearPlane, farPlane);
        }
        // 5888 is the modelview stack; the view matrix built below stays on it for drawNode and
        // for the light positions.
        this.gl.glMatrixMode(5888);
        this.gl.glLoadIdentity();
        GL10 gl = this.gl;
        Camera cam2 = this.camera;
        // prepare is called before the camera's axes are read.
        cam2.prepare();
        Transform3D camTransform = cam2.transform;
        // View rotation is the transpose of the camera's rotation
        Transform3D view = new Transform3D(10);
        Vector3 row0 = camTransform.xAxis;
        Vector3 row1 = camTransform.yAxis;
        Vector3 row2 = camTransform.zAxis;
        view.identity = false;
        view.xAxis.copyFrom(row0);
        view.yAxis.copyFrom(row1);
        view.zAxis.copyFrom(row2);
        view.identity = false;
        Vector3 viewRow0 = view.xAxis;
        float r0x = viewRow0.x;
        Vector3 viewRow1 = view.yAxis;
        float r1x = viewRow1.x;
        Vector3 viewRow2 = view.zAxis;
        float r2x = viewRow2.x;
        float r0y = viewRow0.y;
        float r1y = viewRow1.y;
        float r2y = viewRow2.y;
        float r0z = viewRow0.z;
        float r1z = viewRow1.z;
        float r2z = viewRow2.z;
        // Each new row takes one component from all three old axes, e.g. row 0 becomes (x of
        // xAxis, x of yAxis, x of zAxis), which transposes the 3×3 rotation.
        viewRow0.set(r0x, r1x, r2x);
        view.yAxis.set(r0y, r1y, r2y);
        view.zAxis.set(r0z, r1z, r2z);
        gl.glMultMatrixf(view.getMatrix(), 0);
        GL10 gl2 = this.gl;
        Vector3 position = this.camera.position;
        // Translating by the negated position after the transposed rotation gives the inverse of
        // the camera transform.
        gl2.glTranslatef(-position.x, -position.y, -position.z);
        // The depth buffer (256) is cleared here, after the colour clear in applyGlState.
        this.gl.glClear(256);
    }

    /**
     * Sets up one frame and must run before drawNode. It resets frameCount and fetches the device
     * GL handle again, then sets viewport, clear, projection, depth, lights, shading and blending.
     */
    public final void applyGlState() {
        this.frameCount = 0L;
        // Fetched again every frame, so a replaced context is picked up before any call.
        GL10 gl = GameView.getDevice().gl;
        this.gl = gl;
        boolean isGL11 = gl instanceof GL11;
        // 4353 is GL_FASTEST and 4354 is GL_NICEST; the chosen one is applied to all four hints.
        int hintValue = this.fastHints ? 4353 : 4354;
        // 3156 is the fog hint, 3154 the line smooth hint, 3152 the perspective correction hint
        // and 3153 the point smooth hint.
        gl.glHint(3156, hintValue);
        this.gl.glHint(3154, hintValue);
        this.gl.glHint(3152, hintValue);
        this.gl.glHint(3153, hintValue);
        // Client arrays start with vertex on and normal and texture-coordinate arrays off, and
        // texturing off.
        this.gl.glDisableClientState(32885);
        this.gl.glEnableClientState(32884);
        this.gl.glDisableClientState(32888);
        this.gl.glDisable(3553);
        this.gl.glDisable(2977);
        // Normalization ends enabled whatever the prior state was.
        this.gl.glEnable(2977);
        GL10 gl2 = this.gl;
        Bounds viewport = this.viewport;
        // Bounds are truncated to ints.
        gl2.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
        this.gl.glMatrixMode(5888);
        this.gl.glLoadIdentity();
        this.gl.glClear(1280);
        if (this.useClearColor) {
            GL10 gl3 = this.gl;
            Color clearColor = this.clearColor;
            // Channels run 0-255 and are scaled by 1/255, so 255 becomes 1.0 and 128 about 0.502.
            gl3.glClearColor(clearColor.red * 0.003921569f, clearColor.green * 0.003921569f, clearColor.blue * 0.003921569f, clearColor.alpha * 0.003921569f);
            // 16384 is the colour buffer bit, cleared only when useClearColor is set.
            this.gl.glClear(16384);
        }
        // Projection runs after the viewport is set and before the depth state.
        applyProjection();
        if (this.depthTest) {
            // 2929 is the depth test.
            this.gl.glEnable(2929);
            // GL_LESS with depth writes on: nearer fragments win, and equal depths are rejected.
            this.gl.glDepthFunc(513);
            this.gl.glDepthMask(true);
            this.gl.glDepthRangef(0.0f, 1.0f);
            // Any polygon offset from earlier is zeroed.
            this.gl.glPolygonOffset(0.0f, 0.0f);
        } else {
            this.gl.glDisable(2929);
        }
        // Lighting and all eight lights are switched off first, so a light enabled in an earlier
        // frame goes dark once it is disabled or removed.
        this.gl.glDisable(2896);
        this.gl.glDisable(16384);
        this.gl.glDisable(16385);
        this.gl.glDisable(16386);
        this.gl.glDisable(16387);
        this.gl.glDisable(16388);
        this.gl.glDisable(16389);
        this.gl.glDisable(16390);
        this.gl.glDisable(16391);
        if (this.lighting) {
            this.gl.glEnable(2896);
        }
        if (this.smoothShading) {
            // 7425 is GL_SMOOTH and 7424 GL_FLAT.
            this.gl.glShadeModel(7425);
        } else {
            this.gl.glShadeModel(7424);
        }
        if (this.blending) {
            this.gl.glEnable(3042);
            // 770 and 771 are source alpha and one minus source alpha: a fragment at alpha 0.25
            // contributes a quarter and keeps three quarters of what is behind it.
            this.gl.glBlendFunc(770, 771);
        } else {
            this.gl.glDisable(3042);
        }
        if (this.lighting) {
            Color ambientColor = this.ambientColor;
            // The global ambient comes from ambientColor, scaled by 1/255 like the clear colour.
            float[] params = {ambientColor.red * 0.003921569f, ambientColor.green * 0.003921569f, ambientColor.blue * 0.003921569f, ambientColor.alpha * 0.003921569f};
            GL10 gl4 = this.gl;
            // 2899 is the light model's global ambient.
            gl4.glLightModelfv(2899, params, 0);
            int lightIndex = 0;
            while (true) {
                Light[] lights = this.lights;
                // Lights past index 7 are ignored, since only 16384 + 0..7 (GL_LIGHT0..7) are
                // addressed.
                if (lightIndex >= lights.length || lightIndex >= 8) {
                    break;
                }
                Light light = lights[lightIndex];
                // A disabled light is skipped but still uses up one of the eight slots, since
                // lightIndex follows the array index.
                if (light.enabled) {
                    GL10 gl5 = this.gl;
                    int lightConstant = lightIndex + 16384;
                    gl5.glEnable(lightConstant);
                    GL10 gl6 = this.gl;
                    float[] v1 = light.ambientColor.toFloats();
                    // 4608, 4609 and 4610 are the ambient, diffuse and specular colours.
                    gl6.glLightfv(lightConstant, 4608, v1, 0);
                    this.gl.glLightfv(lightConstant, 4609, light.diffuseColor.toFloats(), 0);
                    this.gl.glLightfv(lightConstant, 4610, light.specularColor.toFloats(), 0);
                    boolean isPositional = light.spot;
                    light.prepare();
                    // Spot direction is the light's forward axis (0, 0, -1) in world space
                    if (isPositional) {
                        light.prepare();
                        Transform3D transform = light.transform;
                        Vector3 direction = new Vector3(10);
                        direction.set(0.0f, 0.0f, -1.0f);
                        // The light's forward axis (0, 0, −1) is turned by its transform into the
                        // spot direction.
                        transform.transformVector(direction);
                        float[] params2 = {direction.x, direction.y, direction.z};
                        // Positional lights use their spotCutoff. Others get 180, which disables
                        // the spot cone.
                        this.gl.glLightf(lightConstant, 4614, light.spotCutoff);
                        // 4614 is the spot cutoff and 4612 the spot direction.
                        this.gl.glLightfv(lightConstant, 4612, params2, 0);
                    } else {
                        light.prepare();
                        Transform3D transform = light.transform;
                        Vector3 direction = new Vector3(10);
                        direction.set(0.0f, 0.0f, -1.0f);
                        transform.transformVector(direction);
                        float[] params3 = {direction.x, direction.y, direction.z};
                        this.gl.glLightf(lightConstant, 4614, 180.0f);
                        this.gl.glLightfv(lightConstant, 4612, params3, 0);
                    }
                    // 4615 to 4617 are constant, linear and quadratic attenuation; 4613 is the
                    // spot exponent.
                    this.gl.glLightf(lightConstant, 4615, light.constantAttenuation);
                    this.gl.glLightf(lightConstant, 4616, light.linearAttenuation);
                    this.gl.glLightf(lightConstant, 4617, light.quadraticAttenuation);
                    this.gl.glLightf(lightConstant, 4613, light.spotExponent);
                    // w = 1 places the light at position; w = 0 treats position as a direction.
                    float[] params4 = {light.position.x, light.position.y, light.position.z, 0.0f};
                    if (light.spot) {
                        params4[3] = 1.0f;
                    }
                    // 4611 is the position; GL transforms it by the current modelview, which holds
                    // the view matrix from applyProjection, so positions and directions are given
                    // in world space.
                    this.gl.glLightfv(lightConstant, 4611, params4, 0);
                }
                lightIndex++;
            }
        }
    }

    @Override
    public final void reset() {
        // Defaults are a black clear colour (unused until useClearColor is set), a 1x1 viewport,
        // no camera, 60 deg field of view, near 100 and far 20000. Depth test and lighting are on,
        // with no lights.
        Color black = new Color(10);
        black.setRgba(0, 0, 0, 255);
        this.clearColor = black;
        this.useClearColor = false;
        this.fastHints = false;
        Bounds fullViewport = new Bounds(10);
        fullViewport.setBounds(0.0f, 0.0f, 1.0f, 1.0f);
        this.viewport = fullViewport;
        this.camera = null;
        this.fieldOfView = 60.0f;
        this.aspectRatio = 1.0f;
        this.nearPlane = 100.0f;
        this.farPlane = 20000.0f;
        this.depthTest = true;
        this.lighting = true;
        Color white = new Color(10);
        // The ambient default is opaque black, 0,0,0,255.
        white.setRgba(0, 0, 0, 255);
        this.ambientColor = white;
        // An empty array, so the light loop ends at once until lights are assigned.
        this.lights = new Light[0];
        this.smoothShading = false;
        this.blending = false;
        this.frameCount = 0L;
    }

    public SceneRenderer(int id) {
        super(id);
    }
}
