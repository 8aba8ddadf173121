/*
 * Draws a 3D view inside the page tree. update() refreshes the models and, unless skipDraw is set,
 * configures the shared SceneRenderer's viewport, projection and lights. It then draws an optional
 * grid and axes, loads one pending task, and frustum-culls and draws each model's flattened
 * children with direct GL calls. reset() builds the default content (two lights, a camera and a
 * grid), registering them by name in sceneObjects. rebuildModelArray copies those entries into the
 * models array that update iterates, so reset() must run before update(), which dereferences
 * models, lights, camera and grid without checks.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class Scene extends SceneNode {

    public boolean drawModels;
    public MeshNode[] models;
    public Light[] lights;
    public Camera camera;
    public KeyedStore sceneObjects;
    public GridRenderer grid;
    public ValueList pendingTasks;

    public boolean gridVisible;
    public boolean axesVisible;
    public boolean modelsDirty;
    public boolean skipDraw;

    // Distance at which a 60 degree vertical field of view spans the surface height
    public final float getCameraDistance() {
        // 0.5235988 radians is half of the 60 degree angle. Example: a 1920 px surface gives 960 /
        // tan(30°) ≈ 1662.8.
        return GameView.getDevice().input.pixelHeight * 0.5F / (float) Math.tan(0.5235988F);
    }

    /**
     * Copies the values of sceneObjects, in key order, into models. Calls made while modelsDirty
     * is false leave models as it is. The flag is not cleared here, so every later call rebuilds
     * the array.
     */
    public final void rebuildModelArray() {
        if (!modelsDirty) {
            return;
        }

        // keys() fixes the order. Every stored value, lights and camera included, is cast to
        // MeshNode, so anything that is not a MeshNode makes the rebuild throw ClassCastException.
        ValueList names = sceneObjects.keys();
        ValueList ordered = new ValueList(1);
        int i0;
        for (i0 = 0; i0 < ((ArrayList) names.items).size(); i0 += 1) {
            String name = names.getString(i0);
            MeshNode node = (MeshNode) sceneObjects.entries.get(name);
            for (int i1 = 0; i1 < ((ArrayList) ordered.items).size(); i1 += 1) {
                // entries keep their insertion order
            }
            ordered.addItem(node);
        }

        // A fresh array on each rebuild, sized to the entry count. An empty store yields an empty
        // array.
        MeshNode[] modelArray = new MeshNode[((ArrayList) ordered.items).size()];
        for (i0 = 0; i0 < ((ArrayList) ordered.items).size(); i0 += 1) {
            modelArray[i0] = (MeshNode) ((ArrayList) ordered.items).get(i0);
        }
        models = modelArray;
    }

    @Override
    public final void update() {
        // Finishes the activity, but this frame still updates and draws to the end.
        if (exitOnClose) {
            App app = GameView.getDevice().app;
            app.exitRequested = true;
            app.finish();
        }
        MeshNode[] currentModels = models;
        int i0;
        // Requires models to be non-null. reset() leaves at least an empty array.
        for (i0 = 0; i0 <= currentModels.length - 1; i0 = i0 + 1) {
            currentModels[i0].update();
        }

        updateTransform();

        drawDecor();

        controller.updateListeners();
        float drawX = posX;
        float drawY = posY;
        float drawWidth = width;
        float drawHeight = height;
        // Interactive scenes offset by the renderer's scroll, then scale. Example: posX 100,
        // scrollX 20 and scale 2 give drawX 240, and width 300 becomes 600.
        if (interactive) {
            drawX = (drawX + GameView.getDevice().renderer.scrollX) * GameView.getDevice().renderer.scale;
            drawY = (posY + GameView.getDevice().renderer.scrollY) * GameView.getDevice().renderer.scale;
            drawWidth = width * GameView.getDevice().renderer.scale;
            drawHeight = height * GameView.getDevice().renderer.scale;
        }
        // With skipDraw set the pipeline keeps whatever viewport, camera and lights it already
        // had. Grid, axes and models are still drawn below.
        if (skipDraw) {
            GameView.getDevice().renderer.setupScene(false);
        }
        else {
            ResultPage renderer = GameView.getDevice().renderer;
            Light[] sceneLights = lights;
            Camera sceneCamera = camera;
            int pixelHeight = (int) drawHeight;
            Color clearColor = renderer.sceneRenderer.clearColor;
            clearColor.setRgba(0, 0, 0, 255);
            SceneRenderer pipeline = renderer.sceneRenderer;
            pipeline.useClearColor = false;
            pipeline.fastHints = false;
            // GL viewports are measured from the bottom edge of the surface
            float bottom = -((int) drawY + pixelHeight - 1) + (int) renderer.view.input.pixelHeight;
            float pixelWidth = (int) drawWidth;
            float heightF = pixelHeight;
            pipeline.viewport.setBounds((int) drawX, bottom, pixelWidth, heightF);
            pipeline = renderer.sceneRenderer;
            pipeline.camera = sceneCamera;
            pipeline.fieldOfView = 60.0F;
            // Matches the projection to the viewport shape. Example: 600 × 400 gives 1.5.
            pipeline.aspectRatio = pixelWidth / heightF;
            pipeline.nearPlane = 0.1F;
            pipeline.farPlane = 20000.0F;
            pipeline.depthTest = true;
            pipeline.lighting = true;
            Color background = renderer.backgroundColor;
            float red = background.red;
            float green = background.green;
            float blue = background.blue;
            float alpha = background.alpha;
            // The renderer's background colour is reused as the ambient light colour.
            pipeline.ambientColor.setRgba((int) red, (int) green, (int) blue, (int) alpha);

            pipeline = renderer.sceneRenderer;
            pipeline.lights = sceneLights;
            pipeline.smoothShading = true;
            pipeline.blending = true;
            // Applied once, after every pipeline field for this frame is set.
            pipeline.applyGlState();
        }

        // Extracted after the camera and projection are set, because the culling loop below reads
        // these planes.
        camera.frustum.extractPlanes();
        if (gridVisible) {
            GridRenderer gridRenderer = grid;
            gridRenderer.gl = GameView.getDevice().gl;
            // Both layers receive the grid's dirty flag, which reset() leaves false.
            gridRenderer.drawLines(gridRenderer.majorGrid, gridRenderer.majorColor, gridRenderer.dirty);
            gridRenderer.drawLines(gridRenderer.minorGrid, gridRenderer.minorColor, gridRenderer.dirty);
        }

        if (axesVisible) {
            GridRenderer gridRenderer = grid;
            gridRenderer.gl = GameView.getDevice().gl;
            // The push and pop keep the axis translation from leaking into the model draws.
            gridRenderer.gl.glPushMatrix();
            gridRenderer.gl.glTranslatef(0.0F, 0.0F, 0.0F);
            gridRenderer.drawLines(gridRenderer.xAxis, gridRenderer.redColor, false);
            gridRenderer.drawLines(gridRenderer.yAxis, gridRenderer.greenColor, false);
            gridRenderer.drawLines(gridRenderer.zAxis, gridRenderer.blueColor, false);
            gridRenderer.gl.glPopMatrix();
        }

        // At most one task per frame, oldest first, so a queue of five needs five frames to drain.
        if (((ArrayList) pendingTasks.items).size() > 0) {
            ResourceLoader.load(((ArrayList) pendingTasks.items).get(0));
            ((ArrayList) pendingTasks.items).remove(0);
        }

        if (drawModels) {
            for (i0 = 0; i0 <= models.length - 1; i0 += 1) {
                MeshNode model = models[i0];
                int i1;
                for (i1 = 0; i1 <= model.flattenedChildren.length - 1; i1 += 1) {
                    MeshNode child = model.flattenedChildren[i1];
                    FrustumPlanes frustum = camera.frustum;
                    Vector3 position = child.position;
                    float px = position.x;
                    float py = position.y;
                    float pz = position.z;
                    // A child is culled when its centre lies more than its bounding radius behind
                    // any plane. Example: with radius 50, a plane distance of −60 culls the child
                    // and −40 keeps it. The tests stop at the first failing plane.
                    float minDistance = -child.boundingBox.radius;
                    // the bounding sphere is visible unless it lies fully outside one of the six planes
                    float[] plane = frustum.left;
                    boolean inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    if (inView) {
                        plane = frustum.bottom;
                        inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    }
                    if (inView) {
                        plane = frustum.top;
                        inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    }
                    if (inView) {
                        plane = frustum.near;
                        inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    }
                    if (inView) {
                        plane = frustum.far;
                        inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    }
                    if (inView) {
                        plane = frustum.right;
                        inView = !(plane[0] * px + plane[1] * py + plane[2] * pz + plane[3] < minDistance);
                    }

                    // forceDraw overrides culling but not the visible flag.
                    if (child.visible && (inView || child.forceDraw)) {
                        position.y = py + 0.0F;
                        SceneRenderer pipeline = GameView.getDevice().renderer.sceneRenderer;
                        // A new DrawCommand and Material are built for every drawn child on every
                        // frame.
                        DrawCommand command = new DrawCommand(10);
                        command.position = child.position;
                        child.updateTransforms();
                        Transform3D world = child.transform;
                        command.matrix = null;
                        // An identity transform leaves the matrix null, so glMultMatrixf is
                        // skipped.
                        if (!world.identity) {
                            command.matrix = world.getMatrix();
                        }
                        Material material = new Material(10);
                        Color baseColor = child.material.startColor;
                        // Ambient and diffuse both take the material's startColor.
                        material.ambient.setRgba((int) baseColor.red, (int) baseColor.green, (int) baseColor.blue, (int) baseColor.alpha);
                        baseColor = child.material.startColor;
                        material.diffuse.setRgba((int) baseColor.red, (int) baseColor.green, (int) baseColor.blue, (int) baseColor.alpha);
                        // Scalar factors become grey levels. Example: specular 0.5 gives (int)
                        // 127.5 = 127, and shininess 0.5 gives 64.
                        int specular = (int) (child.material.specular * 255.0F);
                        int opaque = 255;
                        material.specular.setRgba(specular, specular, specular, opaque);
                        int emission = (int) (child.material.emission * 255.0F);
                        material.emission.setRgba(emission, emission, emission, opaque);
                        material.shininess = child.material.shininess * 128.0F;
                        command.material = material;
                        command.doubleSided = child.doubleSided;
                        command.vertices = child.vertexBuffer;
                        command.normals = child.normalBuffer;

                        // vertex and normal arrays on, texturing off until a texture is bound
                        (command.gl = GameView.getDevice().gl).glEnableClientState(32884);
                        command.gl.glEnableClientState(32885);
                        command.gl.glDisable(3553);
                        command.gl.glDisableClientState(32888);
                        command.gl.glEnable(2977);
                        // The translation, matrix and scale are pushed in that order, so
                        // fixed-function GL applies the scale to vertices first, then the matrix,
                        // then the translation. The later pop restores the outer matrix.
                        command.gl.glPushMatrix();
                        if (command.doubleSided) {
                            command.gl.glDisable(2884);
                        } else {
                            command.gl.glEnable(2884);
                        }
                        command.gl.glFrontFace(2305);
                        Vector3 translation = command.position;
                        if (translation != null) {
                            command.gl.glTranslatef(translation.x, translation.y, translation.z);
                        }
                        float[] matrix = command.matrix;
                        if (matrix != null) {
                            command.gl.glMultMatrixf(matrix, 0);
                        }
                        Vector3 scaling = command.scale;
                        if (scaling != null) {
                            command.gl.glScalef(scaling.x, scaling.y, scaling.z);
                        }
                        if (command.color != null) {
                            command.gl.glEnable(2903);
                            GL10 gl = command.gl;
                            Color tint = command.color;
                            // Multiplying by 1/255 maps 0–255 channels into 0–1. Example: 255
                            // becomes 1.0 and 128 becomes about 0.502.
                            gl.glColor4f(tint.red * 0.003921569F, tint.green * 0.003921569F, tint.blue * 0.003921569F,
                                    tint.alpha * 0.003921569F);
                        }
                        if (command.material != null) {
                            command.gl.glDisable(2903);
                            command.gl.glMaterialfv(1032, 4608, command.material.ambient.toFloats(), 0);
                            command.gl.glMaterialfv(1032, 4609, command.material.diffuse.toFloats(), 0);
                            command.gl.glMaterialfv(1032, 4610, command.material.specular.toFloats(), 0);
                            command.gl.glMaterialfv(1032, 5632, command.material.emission.toFloats(), 0);
                            command.gl.glMaterialf(1032, 5633, command.material.shininess);
                        }
                        if (command.textureId != -1) {
                            command.gl.glEnable(3553);
                            command.gl.glEnableClientState(32888);
                            command.gl.glTexEnvf(8960, 8704, 8448.0F);
                            command.gl.glTexParameterf(3553, 10241, 9729.0F);
                            command.gl.glTexParameterf(3553, 10240, 9729.0F);
                            command.gl.glTexParameterf(3553, 10242, 10497.0F);
                            command.gl.glTexParameterf(3553, 10243, 10497.0F);
                            command.gl.glBindTexture(3553, command.textureId);
                            command.gl.glTexCoordPointer(2, 5126, 0, command.texCoords);
                        }
                        command.gl.glNormalPointer(5126, 0, command.normals);
                        command.gl.glVertexPointer(3, 5126, 0, command.vertices);
                        // Vertex count is the buffer's remaining elements divided by three,
                        // matching the size passed to glVertexPointer. Example: 108 floats give 36
                        // vertices.
                        command.gl.glDrawArrays(4, 0, command.vertices.remaining() / 3);
                        command.gl.glPopMatrix();
                        // Every array and capability this draw could enable is switched off, so
                        // each command starts from the same GL state.
                        command.gl.glDisableClientState(32884);
                        command.gl.glDisableClientState(32885);
                        command.gl.glDisableClientState(32888);
                        command.gl.glDisable(3553);
                        command.gl.glDisable(2977);
                        command.gl.glDisable(2884);
                        command.gl.glDisable(2903);
                        // Incremented per drawn child, so it counts draw commands rather than
                        // frames.
                        pipeline.frameCount += 1L;
                        child.position.y -= 0.0F;
                    }
                }
            }
        }

        if (drawModels) {
            for (i0 = 0; i0 <= models.length - 1; i0 += 1) {
            }
        }

        // Runs whether or not skipDraw was set.
        GameView.getDevice().renderer.setupScene(false);
        updateTree();
    }

    @Override
    public final void reset() {
        // Resets the base node, then replaces all scene content, so earlier objects and queued
        // tasks are dropped.
        super.reset();
        drawModels = true;
        sceneObjects = new KeyedStore(2);
        pendingTasks = new ValueList(1);
        gridVisible = false;
        axesVisible = false;
        // Both lights share every setting except x, mirrored at +500 and −500.
        Light firstLight = new Light(10);
        firstLight.enabled = true;
        firstLight.ambientColor.setRgba(65, 65, 65, 255);
        firstLight.diffuseColor.setRgba(125, 125, 125, 255);
        firstLight.specularColor.setRgba(10, 10, 10, 255);
        firstLight.spot = false;
        firstLight.spotCutoff = 80.0F;
        firstLight.constantAttenuation = 0.0F;
        firstLight.linearAttenuation = 0.02F;
        firstLight.quadraticAttenuation = 0.0004F;
        firstLight.epsilon = 0.000001F;
        firstLight.position.x += 0.0F;
        firstLight.prepare();
        firstLight.setCutoffAngle(0.0F);
        firstLight.setPosition(500.0F, 500.0F, 500.0F);

        Light secondLight = new Light(10);
        secondLight.enabled = true;
        secondLight.ambientColor.setRgba(65, 65, 65, 255);
        secondLight.diffuseColor.setRgba(125, 125, 125, 255);
        secondLight.specularColor.setRgba(10, 10, 10, 255);
        secondLight.spot = false;
        secondLight.spotCutoff = 80.0F;
        secondLight.constantAttenuation = 0.0F;
        secondLight.linearAttenuation = 0.02F;
        secondLight.quadraticAttenuation = 0.0004F;
        secondLight.epsilon = 0.000001F;
        secondLight.position.x += 0.0F;
        secondLight.prepare();
        secondLight.setCutoffAngle(0.0F);
        secondLight.setPosition(-500.0F, 500.0F, 500.0F);

        Light[] lightArray = new Light[2];
        lights = lightArray;
        lightArray[0] = firstLight;
        lightArray[1] = secondLight;

        // These rebuilds take effect only if modelsDirty is already set. The final rebuild after
        // the flag is set covers every registration.
        sceneObjects.entries.remove("Light1");
        rebuildModelArray();

        Light registered = lights[0];
        sceneObjects.put(registered, "Light1");
        rebuildModelArray();

        registered = lights[1];
        sceneObjects.put(registered, "Light2");
        rebuildModelArray();

        // Both lights aim at one node at the origin.
        Node anchor = new Node(10);
        anchor.setPosition(0.0F, 0.0F, 0.0F);
        firstLight.setTarget(anchor);
        secondLight.setTarget(anchor);
        Camera newCamera = new Camera(10);
        camera = newCamera;
        // Registered by name like the lights, so the rebuild casts it to MeshNode as well.
        sceneObjects.put(newCamera, "Camera");
        rebuildModelArray();

        GridRenderer gridRenderer = new GridRenderer(10);
        grid = gridRenderer;

        //Set minor and major grid spacing
        gridRenderer.minorSpacing = 100.0F;
        gridRenderer.majorSpacing = 10.0F;

        //Set grid size
        gridRenderer.gridSize = 2400.0F;

        //Set dirty flag
        gridRenderer.dirty = false;

        //Set colors
        gridRenderer.majorColor.setRgba(40, 40, 40, 100);
        gridRenderer.minorColor.setRgba(25, 25, 25, 100);
        gridRenderer.redColor.setRgba(128, 0, 0, 128);
        gridRenderer.greenColor.setRgba(0, 128, 0, 128);
        gridRenderer.blueColor.setRgba(0, 0, 128, 128);

        // Called after spacing, size and colours are set, so the buffers are built from these
        // values.
        gridRenderer.rebuildBuffers();
        // Stays set, because rebuildModelArray never clears it. The rebuild below places Light1,
        // Light2 and Camera in models.
        modelsDirty = true;
        // Gives update() a non-null array. The rebuild that follows replaces it with the registered
        // objects.
        models = new MeshNode[0];
        rebuildModelArray();
        clickable = true;

        scale = 0.0F;
        skipDraw = false;
    }

    public Scene(int mode) {
        super(mode);
    }

}
