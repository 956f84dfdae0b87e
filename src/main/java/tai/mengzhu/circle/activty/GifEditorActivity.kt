/*
 * Runs an editor that turns an ordered list of images into an animated GIF, with tools to crop,
 * frame, colour, filter, adjust, draw on and add text or stickers to the frames. The frames live
 * in gifAdapter. Graffiti and sticker edits render a new bitmap, save it to the app's temporary
 * cache folder and swap it in for the checked frame, while canvas edits rewrite every frame, and
 * onDestroy deletes that folder. Every tool panel, the speed button and the post-ad step go
 * through applyUpdate first, so stickers still floating over the image are baked in or dropped
 * before another edit reads the image. gifWidth, gifHeight, canvasBg and canvasFrame are shared by
 * preview, cropping and playback. The speed seek bar's progress plus 50 is the per-frame delay in
 * milliseconds.
 */
package tai.mengzhu.circle.activty

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.TwoLineSeekBar
import com.zero.magicshow.stickers.StickerUtils
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_gif_editor.*
import org.jetbrains.anko.startActivity
import tai.mengzhu.circle.App
import tai.mengzhu.circle.R
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.CanvasBgAdapter
import tai.mengzhu.circle.adapter.CanvasCropAdapter
import tai.mengzhu.circle.adapter.CanvasFrameAdapter
import tai.mengzhu.circle.adapter.FilterAdapter
import tai.mengzhu.circle.adapter.GifAdapter
import tai.mengzhu.circle.adapter.StickerAdapter
import tai.mengzhu.circle.adapter.TypefaceAdapter
import tai.mengzhu.circle.entity.GifPicModel
import tai.mengzhu.circle.util.FileUtils
import tai.mengzhu.circle.view.EditorApplyCallback

class GifEditorActivity : AdActivity() {

    /**
     * Top-bar save button. It only starts a video ad, and the next step runs from adCloseCallBack;
     * hideView shows it again.
     */
    lateinit var exportBtn: QMUIAlphaImageButton
    /**
     * Output size in pixels. refreshCanvasImage replaces it with the first frame's size, and the
     * canvas confirm replaces it with a 500-pixel short side once a crop ratio is chosen.
     */
    var gifWidth = 500
    var gifHeight = 500
    /**
     * Background colour drawn behind the preview and used as the fill when stickers or graffiti
     * are combined with a frame.
     */
    var canvasBg = Color.BLACK
    /**
     * Drawable resource id of the chosen frame overlay, or 0 when no frame is chosen (list
     * position 0).
     */
    private var canvasFrame = 0

    override fun getContentViewId(): Int = R.layout.activity_gif_editor

    override fun init() {
        topBar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { doOnBackPressed() }
        exportBtn = topBar.addRightImageButton(R.mipmap.ic_save, R.id.topbar_right_btn)
            .apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setOnClickListener {
                    showVideoAd()
                }
            }
        // The type extra picks the title and which controls stay visible. Type 1 hides the speed
        // controls, type 3 hides the edit tool row, and any other value keeps the layout as it is
        // with no title set.
        when (intent.getIntExtra(paramsType, -1)) {
            1 -> {
                topBar.setTitle("表情diy")
                qib_editor_gif.visibility = View.GONE
                fl.visibility = View.GONE
                ll_editor_fps.visibility = View.GONE
            }
            2 -> {
                topBar.setTitle("gif制作")
            }
            3 -> {
                topBar.setTitle("图片转gif")
                ll_edit.visibility = View.GONE
            }
        }
        // An absent or empty list ends the activity before gifAdapter is assigned, so initView and
        // everything else that reads gifAdapter never runs in that case.
        val list = intent.getParcelableArrayListExtra<GifPicModel>(paramsImageList)
        if (list == null || list.isEmpty()) {
            Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        gifAdapter = GifAdapter(list)
        gifAdapter.setOnItemClickListener(ItemClickListener(this))
        // Horizontal strip of frames. Turning off change animations stops a notified item from
        // cross-fading when its path is replaced.
        recycler_gif.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_gif.adapter = gifAdapter
        (recycler_gif.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Runs after gifAdapter is set, because calcTime and the first preview load read it.
        initView()
        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Once the ad closes, pending stickers are resolved first with a preview refresh, then
        // AdCloseCallBack runs.
        applyUpdate(true, AdCloseCallBack(this))
    }

    private fun initView() {
        magic_image_view.setZOrderOnTop(false)
        // Posted because fl_editor_img_p has width and height 0 until it has been laid out, and
        // the fit calculation divides by them.
        fl_editor_img_p.post { refreshCanvasImage(false) }
        calcTime()
        sb_editor.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                calcTime()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Stickers are resolved first. Then every frame gets the seek value plus 50 and is flagged
        // needUpdate; progress 30 gives 80.
        qib_editor_gif.setOnClickListener {
            //gif速度或帧率修改
            applyUpdate(false, object : EditorApplyCallback {
                override fun onBack() {
                    gifAdapter.data.forEach {
                        it.fps = (sb_editor.progress + 50).toFloat()
                        it.needUpdate = true
                    }
                }
            })
        }
        qib_play.setOnClickListener { showGif() }
        initCanvas()
        initFilter()
        initText()
        initGraffiti()
        initSticker()
        initAdjust()

    }

    /**
     * Loads the first frame asynchronously and fits fl_editor_img inside fl_editor_img_p at the
     * frame's aspect ratio. With needRefreshImg it also resizes the filter and crop views to the
     * same box.
     */
    fun refreshCanvasImage(needRefreshImg: Boolean) {
        Glide.with(this)
            .asBitmap()
            .load(gifAdapter.getItem(0).path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    gifWidth = resource.width
                    gifHeight = resource.height
                    val nLayoutParams = fl_editor_img.layoutParams
                    // Compares aspect ratios. Example: parent 1000×800 (1.25) and frame 500×250
                    // (2.0), so the frame is wider: width 1000, height 1000/2 = 500.
                    if (gifWidth / (gifHeight).toFloat() > fl_editor_img_p.width.toFloat() / fl_editor_img_p.height.toFloat()) {
                        //更宽
                        nLayoutParams.width = fl_editor_img_p.width
                        // Example: a 400×800 frame (0.5) in that parent takes the else branch:
                        // width 0.5×800 = 400, height 800.
                        nLayoutParams.height = (fl_editor_img_p.width / (gifWidth / (gifHeight).toFloat())).toInt()
                    } else {
                        nLayoutParams.width = ((gifWidth / (gifHeight).toFloat()) * fl_editor_img_p.height).toInt()
                        nLayoutParams.height = fl_editor_img_p.height
                    }
                    fl_editor_img.layoutParams = nLayoutParams
                    if (needRefreshImg) {
                        magic_image_view.layoutParams = magic_image_view.layoutParams.apply {
                            width = nLayoutParams.width
                            height = nLayoutParams.height
                        }
                        crop_image_view.layoutParams = crop_image_view.layoutParams.apply {
                            width = nLayoutParams.width
                            height = nLayoutParams.height
                        }
                    }
                    // The crop view is fed the magic view's bitmap, not the raw resource, so it
                    // crops whatever the magic view currently holds.
                    magic_image_view.setImageBitmap(resource)
                    magic_image_view.refreshDisplay()
                    crop_image_view.setImageBitmap(magic_image_view.bitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Async load of one image path. It is used after graffiti or sticker edits to show the newly
     * saved checked frame.
     */
    fun refreshImage(path: String) {
        Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    refreshImage(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Sets the bitmap on both views, then fits magic_image_view inside fl_editor_img, not its
     * parent, and gives the crop view the same size.
     */
    private fun refreshImage(resource: Bitmap) {
        magic_image_view.setImageBitmap(resource)
        magic_image_view.refreshDisplay()
        crop_image_view.setImageBitmap(magic_image_view.bitmap)
        val nLayoutParams = magic_image_view.layoutParams
        // Same fit rule as refreshCanvasImage: a frame whose ratio is wider than the container
        // fills its width, otherwise it fills its height.
        if (resource.width / (resource.height.toFloat()) > fl_editor_img.width.toFloat() / fl_editor_img.height.toFloat()) {
            //更宽
            nLayoutParams.width = fl_editor_img.width
            nLayoutParams.height = (fl_editor_img.width / (resource.width / (resource.height.toFloat()))).toInt()
        } else {
            nLayoutParams.width = ((resource.width / (resource.height.toFloat())) * fl_editor_img.height).toInt()
            nLayoutParams.height = fl_editor_img.height
        }
        magic_image_view.layoutParams = nLayoutParams
        crop_image_view.layoutParams = crop_image_view.layoutParams.apply {
            width = nLayoutParams.width
            height = nLayoutParams.height
        }
    }

    /**
     * Updates the label with the frame count and the total duration.
     */
    fun calcTime() {
        val f = (sb_editor.progress + 50).toFloat()
        // Total seconds = delay × count / 1000. Example: progress 50 gives 100 ms, and 20 frames
        // give 2.0 s.
        val totalTime = f * gifAdapter.itemCount / 1000
        tv_editor.text = "${gifAdapter.itemCount}张/${totalTime}s"
    }

    private fun initCanvas() {
        // Crop ratios. Position 0 means no crop and hides the crop view; any other item locks the
        // crop box to its x:y ratio.
        val cropAdapter = CanvasCropAdapter()
        cropAdapter.setOnItemClickListener { _, _, position ->
            if (cropAdapter.updateCheckPosition(position)) {
                if (position == 0) {
                    crop_image_view.visibility = View.GONE
                } else {
                    crop_image_view.visibility = View.VISIBLE
                    val item = cropAdapter.getItem(position)
                    crop_image_view.setFixedAspectRatio(true)
                    crop_image_view.setAspectRatio(item.x, item.y)
                }
            }
        }
        recycler_canvas_crop.layoutManager = GridLayoutManager(this, 5)
        recycler_canvas_crop.adapter = cropAdapter
        (recycler_canvas_crop.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Background colours. A new pick is stored in canvasBg and painted behind the preview at
        // once.
        val bgAdapter = CanvasBgAdapter()
        bgAdapter.setOnItemClickListener { _, _, position ->
            if (bgAdapter.updateCheckPosition(position)) {
                canvasBg = bgAdapter.getItem(position)
                fl_editor_img.setBackgroundColor(canvasBg)
            }
        }
        // INVISIBLE rather than GONE keeps the hidden lists' layout space, so switching tabs with
        // rg_canvas does not resize the panel.
        recycler_canvas_bg.layoutManager = GridLayoutManager(this, 9)
        recycler_canvas_bg.adapter = bgAdapter
        recycler_canvas_bg.visibility = View.INVISIBLE
        (recycler_canvas_bg.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Frame overlays. Position 0 clears canvasFrame to 0; other items store their bigIcon
        // resource and show it on v_frame.
        val frameAdapter = CanvasFrameAdapter()
        frameAdapter.setOnItemClickListener { _, _, position ->
            if (frameAdapter.updateCheckPosition(position)) {
                if (position == 0) {
                    v_frame.visibility = View.GONE
                    canvasFrame = 0
                } else {
                    v_frame.visibility = View.VISIBLE
                    val item = frameAdapter.getItem(position)
                    canvasFrame = item.bigIcon
                    v_frame.setBackgroundResource(canvasFrame)
                }
            }
        }
        recycler_canvas_frame.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_canvas_frame.adapter = frameAdapter
        recycler_canvas_frame.visibility = View.INVISIBLE
        (recycler_canvas_frame.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        qib_canvas.setOnClickListener { showView(cl_editor_canvas) }
        // Closing resets the crop choice to position 0. Background and frame choices stay as
        // picked.
        qib_canvas_close.setOnClickListener {
            if (cropAdapter.updateCheckPosition(0)) {
                crop_image_view.visibility = View.GONE
            }
            hideView(cl_editor_canvas)
        }
        qib_canvas_sure.setOnClickListener {
            // Read before applyUpdate, so the callback uses the ratio that was checked when the
            // button was pressed.
            val item = cropAdapter.checkItem
            if (item.x != 0 && item.y != 0 && crop_image_view.isEnabled) {//修正比例
                // orv is height over width. Example: 3:4 gives 1.333, so the output is 500×666;
                // 16:9 gives 0.5625, so it is 888×500.
                val orv = item.y / (item.x.toFloat())
                if (orv >= 1.0f) {
                    //更长
                    gifWidth = 500
                    gifHeight = (500 * orv).toInt()
                } else {
                    gifWidth = (500 / orv).toInt()
                    gifHeight = 500
                }
            }
            // Stickers are resolved first without refreshing the preview, because every frame is
            // rewritten right after.
            applyUpdate(false, object : EditorApplyCallback {
                override fun onBack() {
                    gifAdapter.data.forEach {
                        // With no crop ratio, each file is opened at gifWidth×gifHeight and the
                        // frame overlay is drawn over it. Otherwise the file goes through the crop
                        // view, and its cropped bitmap is combined with the overlay.
                        val bitmap = if (item.x == 0 && item.y == 0) {
                            ImageUtils.combineFrameBitmap(null, FileUtils.openImageFile(it.path, gifWidth, gifHeight), canvasFrame)
                        } else {
                            crop_image_view.setImageBitmap(BitmapFactory.decodeFile(it.path))
                            if (crop_image_view.isEnabled) {
                                val fCrop = crop_image_view.croppedBitmap
                                ImageUtils.combineFrameBitmap(null, fCrop, canvasFrame)
                            } else {
                                ImageUtils.combineFrameBitmap(crop_image_view.originalBitmap, crop_image_view.croppedBitmap, canvasFrame)
                            }
                        }
                        // Each result is saved as PNG in the temporary cache folder and the
                        // model's path is replaced, so later tools read the cropped, framed image.
                        val name = ImageUtils.saveBitmapPNG(mContext, bitmap, App.getContext().getCacheTempPath())
                        it.path = name
                    }
                    gifAdapter.notifyDataSetChanged()
                    // Reloads the first frame with needRefreshImg true so the preview views take
                    // the new aspect ratio.
                    refreshCanvasImage(true)
                    hideView(cl_editor_canvas)
                }
            })

        }
        // Tab switch: only the list for the chosen tab is made visible.
        rg_canvas.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_canvas1 -> {
                    recycler_canvas_crop.visibility = View.VISIBLE
                    recycler_canvas_bg.visibility = View.INVISIBLE
                    recycler_canvas_frame.visibility = View.INVISIBLE
                }
                R.id.rb_canvas2 -> {
                    recycler_canvas_crop.visibility = View.INVISIBLE
                    recycler_canvas_bg.visibility = View.VISIBLE
                    recycler_canvas_frame.visibility = View.INVISIBLE
                }
                R.id.rb_canvas3 -> {
                    recycler_canvas_crop.visibility = View.INVISIBLE
                    recycler_canvas_bg.visibility = View.INVISIBLE
                    recycler_canvas_frame.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initFilter() {
        // The filter list comes from Constants.FILTER_TYPES, and a pick previews at once through
        // magic_image_view.setFilter.
        val filterAdapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                magic_image_view.setFilter(filterAdapter.getItem(position))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        qib_filter.setOnClickListener { showView(cl_editor_filter) }
        qib_filter_close.setOnClickListener {
            // Closing resets the choice to position 0; the image is restored only when
            // updateCheckPosition returns true.
            if (filterAdapter.updateCheckPosition(0)) {
                recycler_filter.scrollToPosition(0)
                magic_image_view.restore()
            }
            hideView(cl_editor_filter)
        }
        // A chosen filter is baked into the checked frame; with none chosen the panel just closes.
        qib_filter_sure.setOnClickListener(FilterClickListener(this, filterAdapter))
    }

    private fun initText() {
        // Shared by the style and typeface listeners, so a later font pick keeps the chosen style
        // and a later style keeps the chosen font.
        var style = Typeface.NORMAL

        rg_text_style.setOnCheckedChangeListener { _, i ->
            style = when (i) {
                R.id.rb_text_style2 -> {
                    Typeface.BOLD
                }
                R.id.rb_text_style3 -> {
                    Typeface.ITALIC
                }
                R.id.rb_text_style4 -> {
                    Typeface.BOLD_ITALIC
                }
                else -> {
                    Typeface.NORMAL
                }
            }
            // The style is applied on top of the current typeface, so it keeps the selected font
            // family.
            et_editor_text.typeface = Typeface.create(et_editor_text.typeface, style)
        }
        val list = ArrayList<String>().apply {
            // The empty first entry stands for the default typeface at position 0; every other
            // entry is an asset path under fonts/.
            add("")
            val fonts = mContext.assets.list("fonts")
            fonts!!.forEach {
                add("fonts/$it")
            }
        }
        val typefaceAdapter = TypefaceAdapter(list)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheckPosition(position)) {
                // Position 0 gives Typeface.DEFAULT, and any style chosen earlier is not applied
                // to it until the style changes again.
                et_editor_text.typeface = if (position == 0) Typeface.DEFAULT else Typeface.create(
                    Typeface.createFromAsset(assets, typefaceAdapter.getItem(position)), style
                )
            }
        }
        recycler_text_typeface.layoutManager = GridLayoutManager(this, 4)
        recycler_text_typeface.adapter = typefaceAdapter
        (recycler_text_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val colorAdapter = CanvasBgAdapter(1)
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                et_editor_text.setTextColor(colorAdapter.getItem(position))
            }
        }
        recycler_text_color.layoutManager = GridLayoutManager(this, 9)
        recycler_text_color.adapter = colorAdapter
        (recycler_text_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Cancel clears the typed text; confirm needs non-empty text and otherwise shows the hint
        // as an error.
        qib_text.setOnClickListener { showView(cl_editor_text) }
        qib_text_close.setOnClickListener {
            et_editor_text.setText("")
            hideView(cl_editor_text)
        }
        qib_text_sure.setOnClickListener {
            val text = et_editor_text.text.toString()
            if (text.isEmpty()) {
                showErrorTip(topBar, et_editor_text.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_editor_text)
                // The text becomes a floating sticker with the editor's current colour and
                // typeface. It reaches the frames only when a later applyUpdate bakes it in.
                StickerUtils.addTextSticker(sticker_view, text, et_editor_text.currentTextColor, et_editor_text.typeface)
                et_editor_text.setText("")
                hideView(cl_editor_text)
            }
        }
    }

    private fun initGraffiti() {
        // Pen colours. A pick goes straight to graffiti_view.
        val colorAdapter = CanvasBgAdapter(1)
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                graffiti_view.setColor(colorAdapter.getItem(position))
            }
        }
        recycler_graffiti_color.layoutManager = GridLayoutManager(this, 9)
        recycler_graffiti_color.adapter = colorAdapter
        (recycler_graffiti_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        sb_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Width is applied only when the drag ends, to the pen or the eraser depending on
            // rb_graffiti1. Progress is offset by 5, so 0 gives 5 and 20 gives 25.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (rb_graffiti1.isChecked) {
                    graffiti_view.setGraffitiWidth((sb_graffiti.progress + 5).toFloat())
                } else {
                    graffiti_view.setEraserWidth((sb_graffiti.progress + 5).toFloat())
                }
            }
        })

        rg_graffiti.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_graffiti1 -> {
                    graffiti_view.setEraser(false)
                    // Switching modes moves the seek bar to that mode's stored width minus the
                    // same offset of 5, so the slider always shows the active tool's width.
                    sb_graffiti.progress = (graffiti_view.graffitiWidth - 5).toInt()
                }
                R.id.rb_graffiti2 -> {
                    graffiti_view.setEraser(true)
                    sb_graffiti.progress = (graffiti_view.eraserWidth - 5).toInt()
                }
            }
        }
        qib_graffiti.setOnClickListener { showView(cl_editor_graffiti) }
        // Cancel throws away the strokes and hides the drawing layer.
        qib_graffiti_close.setOnClickListener {
            graffiti_view.reset()
            graffiti_view.visibility = View.GONE
            hideView(cl_editor_graffiti)
        }
        qib_graffiti_sure.setOnClickListener {
            // Only when something was drawn: the strokes are merged over originBitmap on canvasBg,
            // saved as JPG and swapped in for the checked frame with a new timestamp, and the
            // preview reloads from the saved file.
            if (graffiti_view.isPaint) {
                val bitmap = ImageUtils.combineBitmap(magic_image_view.originBitmap, graffiti_view.paintBit, canvasBg)
                val name = ImageUtils.saveBitmapJPG(this, bitmap, App.getContext().getCacheTempPath())
                gifAdapter.updateCheckData(GifPicModel(name, System.currentTimeMillis()))
                refreshImage(name)
            }
            graffiti_view.reset()
            graffiti_view.visibility = View.GONE
            hideView(cl_editor_graffiti)
        }
    }

    private fun initSticker() {
        val stickerList = ArrayList<String>().apply {
            // Builds the resource names ic_sticker_d01 to ic_sticker_d52; %02d pads one-digit
            // numbers.
            for (i in 1..52) {
                add(String.format("ic_sticker_d%02d", i))
            }
        }

        val stickerAdapter = StickerAdapter(stickerList)
        // Each tap adds another floating sticker at once. The name is resolved as a raw resource,
        // and getIdentifier returns 0 when no resource has that name.
        stickerAdapter.setOnItemClickListener { _, _, position ->
            StickerUtils.addSticker(
                sticker_view, resources.getIdentifier(
                    stickerAdapter.getItem(position), "raw", packageName
                )
            )
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 4)
        recycler_sticker.adapter = stickerAdapter

        qib_sticker.setOnClickListener { showView(cl_editor_sticker) }
        qib_sticker_close.setOnClickListener { hideView(cl_editor_sticker) }
        // Confirm and close only hide the panel; added stickers stay floating until applyUpdate
        // resolves them.
        qib_sticker_sure.setOnClickListener { hideView(cl_editor_sticker) }
    }

    /**
     * Last seek values per adjustment, in slider units. The defaults match each setSeekLength
     * default: -50 for contrast, 0 for the rest.
     */
    private var contrast = -50.0f
    private var saturation = 0.0f
    private var sharpening = 0.0f
    private var brightness = 0.0f
    private var hue = 0.0f
    /**
     * Filter type that the next seek stop applies; it is set whenever an adjust tab is checked.
     */
    private var type: MagicFilterType = MagicFilterType.NONE

    fun isAdjust(): Boolean {
        // True when any slider has left its default, which is what the close button uses to decide
        // whether to restore the image.
        return contrast != -50f || saturation != 0f || sharpening != 0f || brightness != 0f || hue != 0f
    }

    private fun resetAdjust() {
        contrast = -50f
        saturation = 0f
        sharpening = 0f
        brightness = 0f
        hue = 0f
        // clearCheck comes first because RadioGroup.check does nothing when the id is already
        // checked. Without it the listener would not reset the seek bar to contrast at -50.
        rg_adjust.clearCheck()
        type = MagicFilterType.NONE
        magic_image_view.setFilter(type)
        rg_adjust.check(R.id.rb_contrast)
    }

    private fun initAdjust() {
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, step: Float) {}

            override fun onSeekStopped(value: Float, step: Float) {
                // Applied only when the drag stops. convertToProgress also records the raw value
                // for the checked tab.
                magic_image_view.adjustFilter(convertToProgress(value), type)
            }
        })
        // Each tab sets the filter type and resets the bar to its range and default, then restores
        // that tab's last value so switching tabs keeps earlier moves.
        rg_adjust.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb_brightness -> {
                    type = MagicFilterType.BRIGHTNESS
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(brightness)
                }
                R.id.rb_contrast -> {
                    type = MagicFilterType.CONTRAST
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, -50, 1f)
                    two_line_seek_bar.setValue(contrast)
                }
                R.id.rb_saturation -> {
                    type = MagicFilterType.SATURATION
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(saturation)
                }
                R.id.rb_sharpening -> {
                    type = MagicFilterType.SHARPEN
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(sharpening)
                }
                R.id.rb_hue -> {
                    type = MagicFilterType.HUE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(0, 360, 0, 1f)
                    two_line_seek_bar.setValue(hue)
                }
            }
        }
        // Checking contrast here runs the listener once, so the bar starts in contrast mode at
        // -50.
        rg_adjust.check(R.id.rb_contrast)
        qib_adjust.setOnClickListener { showView(cl_editor_adjust) }
        qib_adjust_close.setOnClickListener {
            // Restores only when something moved. hideView then calls resetAdjust for this panel.
            if (isAdjust()) {//重置
                magic_image_view.restore()
            }
            hideView(cl_editor_adjust)
        }
        qib_adjust_sure.setOnClickListener(AdjustClickListener(this))
    }

    /**
     * Stores the raw value for the checked tab and maps it to a filter parameter. Values from -100
     * to 100 become a 0–100 percentage, which range() spreads over the filter's span.
     */
    private fun convertToProgress(value:Float): Float {
        return when (rg_adjust.checkedRadioButtonId) {
            R.id.rb_brightness -> {
                brightness = value
                // Brightness: 0 gives percentage 50, which maps to 0.0; -100 gives -0.5.
                range(((value + 100) / 2).roundToInt(), -0.5f, 0.5f)
            }
            R.id.rb_contrast -> {
                contrast = value
                // Contrast: the default -50 gives percentage 25, so 4 × 25 / 100 = 1.0; 100 gives
                // 4.0.
                range(((value + 100) / 2).roundToInt(), 0f, 4f)
            }
            R.id.rb_saturation -> {
                saturation = value
                // Saturation: 0 gives 50, which maps to 1.0; the span is 0 to 2.
                range(((value + 100) / 2).roundToInt(), 0f, 2f)
            }
            R.id.rb_sharpening -> {
                sharpening = value
                range(((value + 100) / 2).roundToInt(), -4f, 4f)
            }
            R.id.rb_hue -> {
                hue = value
                // Hue: 0–360 becomes a percentage first, so only 101 steps survive. 180 gives 50
                // and then 180, while 10 gives 2.78, rounded to 3, and then 10.8.
                range((100 * value / 360f).roundToInt(), 0f, 360f)
            }
            else -> {
                // With no tab checked, for example during resetAdjust between clearCheck and
                // check, the result is 0.
                0.0f
            }
        }
    }

    /**
     * Pending stickers are resolved first. Then the panel slides in over 200 ms, and once it is in
     * the main toolbar and export button hide.
     */
    private fun showView(view: View) {
        applyUpdate(true, ShowViewCallback(this, view))
    }

    fun hideView(view: View) {
        // Slides the panel out downward over 200 ms. The main toolbar and export button come back,
        // and the adjust state resets, when the animation starts, not when it ends.
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                cl_editor.visibility = View.VISIBLE
                exportBtn.visibility = View.VISIBLE
                if (view == cl_editor_adjust) {
                    resetAdjust()
                }
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Gate run before any tool opens. With no floating stickers the callback runs at once;
     * otherwise a dialog asks whether to apply them, and both choices end by calling the callback.
     */
    fun applyUpdate(needRefreshImg: Boolean, callback: EditorApplyCallback) {
        if (sticker_view.isNoneSticker) {
            callback.onBack()
            return
        }
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage("是否应用修改？")
            .addAction("取消") { dialog, _ ->
                dialog.dismiss()
                // Discard path: stickers are dropped and the checked frame is left as it was.
                sticker_view.removeAllStickers()
                callback.onBack()
            }
            .addAction("应用") { dialog, _ ->
                dialog.dismiss()
                // Stickers are drawn over the magic view's originBitmap on canvasBg.
                var bitmap = magic_image_view.originBitmap
                if (!sticker_view.isNoneSticker) {
                    // The sticker view is locked while it is rendered and unlocked after its
                    // stickers are cleared.
                    sticker_view.setLocked(true)
                    bitmap = ImageUtils.combineBitmap(bitmap, sticker_view.createBitmap(), canvasBg)
                    sticker_view.removeAllStickers()
                    sticker_view.setLocked(false)
                }
                // Saved as JPG to the temporary cache folder and swapped in for the checked frame;
                // a fresh timestamp makes a new model rather than editing the old one.
                val name = ImageUtils.saveBitmapJPG(this, bitmap, App.getContext().getCacheTempPath())
                gifAdapter.updateCheckData(GifPicModel(name, System.currentTimeMillis()))
                if (needRefreshImg) {
                    refreshImage(name)
                }
                // The callback runs last, after the checked frame has been replaced.
                callback.onBack()
            }
            .show()
    }

    /**
     * Preview dialog that cycles the frames inside a 240 dp square box, using the current size
     * ratio, background colour and visible frame overlay.
     */
    private fun showGif() {
        // Set by the dismiss listener; the playback thread checks it before each frame and before
        // each pass.
        var isCanClose = false
        val dialog = Dialog(this, R.style.CustomDialog).apply {
            setContentView(R.layout.dialog_gif_play)
            val f = QMUIDisplayHelper.dp2px(this@GifEditorActivity, 240)
            val nLayoutParams = findViewById<FrameLayout>(R.id.fl_gif).layoutParams
            // The box is square, so the ratio compares with 1. Example: 500×1000 (0.5) gives width
            // f/2 and height f; 1000×500 gives width f and height f/2.
            if (gifWidth / (gifHeight).toFloat() > f.toFloat() / f.toFloat()) {
                //更宽
                nLayoutParams.width = f
                nLayoutParams.height = (f / (gifWidth / (gifHeight).toFloat())).toInt()
            } else {
                nLayoutParams.width = ((gifWidth / (gifHeight).toFloat()) * f).toInt()
                nLayoutParams.height = f
            }
            findViewById<FrameLayout>(R.id.fl_gif).layoutParams = nLayoutParams
            // The frame overlay is copied only while the editor shows it.
            if (this@GifEditorActivity.v_frame.visibility == View.VISIBLE) {
                findViewById<View>(R.id.v_gif_frame).setBackgroundResource(canvasFrame)
            }
            findViewById<FrameLayout>(R.id.fl_gif).setBackgroundColor(canvasBg)

            // Cycles through the frames until the dialog is dismissed
            Thread {
                // Copies the frame list when the thread starts, so edits made while the dialog is
                // open do not change the playing order.
                val frameList = ArrayList(gifAdapter.data)
                while (!isCanClose) {
                    frameList.forEach {
                        if (!isCanClose) {
                            // Glide loads must start on the main thread, so each load is posted
                            // there while the worker thread only sleeps.
                            runOnUiThread { Glide.with(this@GifEditorActivity).load(it.path).into(findViewById<ImageView>(R.id.iv_gif)) }
                            // The delay is read again for each frame, so the speed seek bar's
                            // current value applies on the next frame.
                            val sTime = (this@GifEditorActivity.sb_editor.progress + 50).toLong()
                            SystemClock.sleep(sTime)
                        }
                    }
                }
            }.start()
        }
        dialog.setOnDismissListener {
            isCanClose = true
        }
        dialog.show()
    }

    /**
     * The GIF is written at gifWidth × gifHeight on a background thread. Over 100 frames the loading
     * text warns of a long export.
     */
    fun export() {
        if (gifAdapter.itemCount > 100) {
            showLoadingC("正在导出...\n图片过多，导出时间可能会有点长")
        } else {
            showLoadingC("正在导出...")
        }
        Thread(ExportRunnable(this)).start()
    }

    /**
     * Asks for confirmation; only the confirm action goes on to the base back handling.
     */
    override fun doOnBackPressed() {
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage("确定退出编辑？")
            .addAction("取消", DismissClickListener)
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                super.doOnBackPressed()
            }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every image the editor saved, so frame paths that point into the temporary cache
        // folder no longer exist afterwards.
        FileUtils.deleteFolder(App.getContext().getCacheTempPath())
    }

    /**
     * Linear map of a 0–100 percentage onto start..end. Example: range(25, 0f, 4f) = 4 × 25 / 100
     * + 0 = 1.0; range(50, -0.5f, 0.5f) = 0.0.
     */
    private fun range(percentage: Int, start: Float, end: Float): Float {
        return (end - start) * percentage / 100.0f + start
    }

    /**
     * Holds the frames in order; it is assigned in init before any listener that reads it is
     * registered.
     */
    lateinit var gifAdapter: GifAdapter

    companion object {
        const val paramsImageList = "paramsImageList"
        const val paramsType = "Type"

        /**
         * Starts the editor with the image list and the type extra; type 1, 2 or 3 selects the
         * title and visible controls in init.
         */
        fun show(context: Context, imageList: ArrayList<GifPicModel>, type: Int) {
            context.startActivity<GifEditorActivity>(
                paramsImageList to imageList,
                paramsType to type
            )
        }
    }
}
