/*
 * Decodes DVB bitmap subtitle packets into positioned bitmap cues. Each decode call walks the
 * packet's segments and stores page, region, CLUT, object and display definitions in the parser's
 * subtitle service state, which carries over between calls unless a reset is requested. It then
 * paints every region listed by the current page onto the parser's shared bitmap through its
 * canvas and cuts one cue bitmap per region. The parser also owns the bitmap, canvas, paints and
 * default definitions that the drawing step reuses on every call.
 */
package com.google.android.exoplayer2.text.dvb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.SparseArray;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.Logger2;

public final class DvbDecoder extends SimpleSubtitleDecoder {

    // parser keeping the subtitle service state between calls
    public final DvbParser o;

    /**
     * The first initialization buffer must hold at least two unsigned 16-bit values, which are
     * read in order and passed to the parser's constructor.
     */
    public DvbDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");

        ParsableByteArray data = new ParsableByteArray(initializationData.get(0));
        o = new DvbParser(data.readUnsignedShort(), data.readUnsignedShort());
    }

    @Override
    public final Subtitle decode(byte[] data, int size, boolean reset) {
        // Reset drops every stored page, region, CLUT, object and display setting, so nothing
        // decoded before the reset can be drawn by later packets.
        if (reset) {
            DvbParser.SubtitleService service = this.o.subtitleService;
            service.regions.clear();
            service.cluts.clear();
            service.objects.clear();
            service.ancillaryCluts.clear();
            service.ancillaryObjects.clear();
            service.displayDefinition = null;
            service.pageComposition = null;
        }
        ParsableBitArray bitArray = new ParsableBitArray(data, size);
        // Each segment starts with a sync byte followed by a 6 byte header.
        while (bitArray.bitsLeft() >= 48 && bitArray.readBits(8) == 15) {
            // The 48-bit check covers the sync byte, segment type, page id and length fields
            // (8+8+16+16 bits). The loop stops at the first byte that is not the sync value or
            // when fewer than six bytes remain.
            DvbParser.SubtitleService service = o.subtitleService;
            int segmentType = bitArray.readBits(8);
            int pageId = bitArray.readBits(16);
            int dataFieldLength = bitArray.readBits(16);
            Assertions.checkState(bitArray.bitOffset == 0);
            // The byte offset just past this segment's data; after the switch the reader jumps
            // there, which skips anything a case left unread, segments of unknown type and
            // segments for other pages.
            int dataFieldLimit = bitArray.byteOffset + dataFieldLength;
            // A length beyond the remaining data drops the rest of the packet: skipping all bits
            // leaves none, so the loop ends at its next check.
            if (dataFieldLength * 8 > bitArray.bitsLeft()) {
                Logger2.warn("DvbParser", "Data field length exceeds limit");
                bitArray.skipBits(bitArray.bitsLeft());
                continue;
            }
            switch (segmentType) {
                case 16: {
                    // page composition segment
                    if (pageId == service.subtitlePageId) {
                        DvbParser.PageComposition current = service.pageComposition;
                        bitArray.readBits(8);
                        int version = bitArray.readBits(4);
                        int state = bitArray.readBits(2);
                        bitArray.skipBits(2);
                        dataFieldLength -= 2;
                        SparseArray<DvbParser.PageRegion> pageRegions = new SparseArray<>();
                        // Each region entry is 6 bytes: id, a skipped byte, then 16-bit horizontal
                        // and vertical addresses. A field of 2 + 6n bytes yields n regions, e.g.
                        // 14 bytes gives two.
                        while (dataFieldLength > 0) {
                            int regionId = bitArray.readBits(8);
                            bitArray.skipBits(8);
                            int horizontalAddress = bitArray.readBits(16);
                            int verticalAddress = bitArray.readBits(16);
                            dataFieldLength -= 6;
                            pageRegions.put(regionId, new DvbParser.PageRegion(horizontalAddress, verticalAddress));
                        }
                        DvbParser.PageComposition pageComposition =
                                new DvbParser.PageComposition(version, state, pageRegions);
                        // A non-zero state replaces the page outright and clears regions, CLUTs
                        // and objects, while ancillary data and the display definition are kept.
                        if (state != 0) {
                            service.pageComposition = pageComposition;
                            service.regions.clear();
                            service.cluts.clear();
                            service.objects.clear();
                            break;
                        }
                        // With state 0 the new page is taken only when a page is already held and
                        // its version differs; with no page held the segment is discarded, so
                        // after a reset only a non-zero state can install a page.
                        if (current != null && current.version != version) {
                            service.pageComposition = pageComposition;
                        }
                    }
                    break;
                }
                case 17: {
                    // region composition segment
                    DvbParser.PageComposition pageComposition = service.pageComposition;
                    // Region segments are ignored until a page composition is held, since the
                    // merge below reads the page's state.
                    if (pageId == service.subtitlePageId && pageComposition != null) {
                        int regionId = bitArray.readBits(8);
                        bitArray.skipBits(4);
                        boolean fillFlag = bitArray.readBit();
                        bitArray.skipBits(3);
                        int width = bitArray.readBits(16);
                        int height = bitArray.readBits(16);
                        bitArray.readBits(3);
                        int depth = bitArray.readBits(3);
                        bitArray.skipBits(2);
                        int clutId = bitArray.readBits(8);
                        int pixelCode8Bit = bitArray.readBits(8);
                        int pixelCode4Bit = bitArray.readBits(4);
                        int pixelCode2Bit = bitArray.readBits(2);
                        bitArray.skipBits(2);
                        // The fixed part is 10 bytes: region id, flags, 16-bit width and height,
                        // depth bits, CLUT id and the three background pixel codes; the rest lists
                        // objects.
                        dataFieldLength -= 10;
                        SparseArray<DvbParser.RegionObject> regionObjects = new SparseArray<>();
                        // Each object entry takes 6 bytes, or 8 when its type is 1 or 2; e.g. 14
                        // remaining bytes hold one object of type 0 and one of type 1.
                        while (dataFieldLength > 0) {
                            int objectId = bitArray.readBits(16);
                            int objectType = bitArray.readBits(2);
                            bitArray.readBits(2);
                            int horizontalPosition = bitArray.readBits(12);
                            bitArray.skipBits(4);
                            int verticalPosition = bitArray.readBits(12);
                            dataFieldLength -= 6;
                            // character objects carry foreground and background pixel codes
                            if (objectType == 1 || objectType == 2) {
                                bitArray.readBits(8);
                                bitArray.readBits(8);
                                dataFieldLength -= 2;
                            }
                            regionObjects.put(objectId, new DvbParser.RegionObject(horizontalPosition, verticalPosition));
                        }
                        DvbParser.RegionComposition regionComposition = new DvbParser.RegionComposition(regionId,
                                fillFlag, width, height, depth, clutId, pixelCode8Bit, pixelCode4Bit, pixelCode2Bit,
                                regionObjects);
                        // When the page state is 0, objects of an already stored region with the
                        // same id are put into the new region after its own, so a stored object
                        // wins over a new entry with the same object id.
                        if (pageComposition.state == 0) {
                            DvbParser.RegionComposition existing = service.regions.get(regionId);
                            if (existing != null) {
                                SparseArray<DvbParser.RegionObject> existingObjects = existing.regionObjects;
                                for (int i = 0; i < existingObjects.size(); i++) {
                                    regionComposition.regionObjects.put(existingObjects.keyAt(i), existingObjects.valueAt(i));
                                }
                            }
                        }
                        // The region is stored whatever the page state, replacing any earlier
                        // region with this id.
                        service.regions.put(regionComposition.id, regionComposition);
                    }
                    break;
                }
                case 18: {
                    // CLUT definition segment
                    if (pageId == service.subtitlePageId) {
                        // CLUT and object segments go to the subtitle maps when the page id
                        // matches the subtitle page, otherwise to the ancillary maps when it
                        // matches the ancillary page; if both ids are equal, only the subtitle
                        // maps receive the data.
                        DvbParser.ClutDefinition clutDefinition = DvbParser.parseClutDefinition(bitArray, dataFieldLength);
                        service.cluts.put(clutDefinition.id, clutDefinition);
                        break;
                    }
                    if (pageId == service.ancillaryPageId) {
                        DvbParser.ClutDefinition clutDefinition = DvbParser.parseClutDefinition(bitArray, dataFieldLength);
                        service.ancillaryCluts.put(clutDefinition.id, clutDefinition);
                    }
                    break;
                }
                case 19: {
                    // object data segment
                    if (pageId == service.subtitlePageId) {
                        // Object data is stored under its own id, replacing any earlier object
                        // with that id for the same page.
                        DvbParser.ObjectData objectData = DvbParser.parseObjectData(bitArray);
                        service.objects.put(objectData.id, objectData);
                        break;
                    }
                    if (pageId == service.ancillaryPageId) {
                        DvbParser.ObjectData objectData = DvbParser.parseObjectData(bitArray);
                        service.ancillaryObjects.put(objectData.id, objectData);
                    }
                    break;
                }
                case 20: {
                    // display definition segment
                    if (pageId == service.subtitlePageId) {
                        bitArray.skipBits(4);
                        boolean windowed = bitArray.readBit();
                        bitArray.skipBits(3);
                        int width = bitArray.readBits(16);
                        int height = bitArray.readBits(16);
                        int minX;
                        int maxX;
                        int minY;
                        int maxY;
                        // A windowed display reads explicit minimum and maximum positions;
                        // otherwise the window spans the whole display from 0 to its width and
                        // height.
                        if (windowed) {
                            minX = bitArray.readBits(16);
                            maxX = bitArray.readBits(16);
                            minY = bitArray.readBits(16);
                            maxY = bitArray.readBits(16);
                        } else {
                            maxX = width;
                            maxY = height;
                            minX = 0;
                            minY = 0;
                        }
                        service.displayDefinition = new DvbParser.DisplayDefinition(width, height, minX, maxX, minY, maxY);
                    }
                    break;
                }
                default:
                    break;
            }
            // move to the end of the segment's data field
            Assertions.checkState(bitArray.bitOffset == 0);
            // Both checks need a byte-aligned position, which each case keeps by reading whole
            // bytes in total; assertValidOffset then checks that the jump stays inside the data.
            int bytesToSkip = dataFieldLimit - bitArray.byteOffset;
            Assertions.checkState(bitArray.bitOffset == 0);
            bitArray.byteOffset += bytesToSkip;
            bitArray.assertValidOffset();
        }

        DvbParser.SubtitleService service = o.subtitleService;
        List<Cue> cues;
        // Without a page there is nothing to place, so an empty cue list is returned even when
        // regions or objects are stored.
        if (service.pageComposition == null) {
            cues = Collections.emptyList();
        } else {
            DvbParser.DisplayDefinition displayDefinition = service.displayDefinition;
            if (displayDefinition == null) {
                // Without a display definition, the parser's default one gives the size and
                // window.
                displayDefinition = o.defaultDisplayDefinition;
            }
            Bitmap bitmap = o.bitmap;
            // The shared bitmap is one pixel larger than the display's width and height values and
            // is recreated only when that size changes; e.g. a display definition of 719 by 575
            // gives a 720 by 576 bitmap.
            if (bitmap == null || displayDefinition.width + 1 != bitmap.getWidth()
                    || displayDefinition.height + 1 != o.bitmap.getHeight()) {
                Bitmap newBitmap = o.bitmap = Bitmap.createBitmap(displayDefinition.width + 1,
                        displayDefinition.height + 1, Bitmap.Config.ARGB_8888);
                o.canvas.setBitmap(newBitmap);
            }
            List<Cue> cueList = new ArrayList<>();
            SparseArray<DvbParser.PageRegion> pageRegions = o.subtitleService.pageComposition.regions;
            // Cues follow the page's region order; page entries whose region id has no stored
            // composition produce no cue.
            for (int i = 0; i < pageRegions.size(); i++) {
                DvbParser.PageRegion pageRegion = pageRegions.valueAt(i);
                int regionId = pageRegions.keyAt(i);
                DvbParser.RegionComposition regionComposition = o.subtitleService.regions.get(regionId);
                if (regionComposition == null) {
                    continue;
                }
                // Region addresses are offset by the window minimum, so with a minimum of 40 a
                // region at horizontal address 100 starts at x 140.
                int baseHorizontalAddress = pageRegion.horizontalAddress + displayDefinition.horizontalPositionMinimum;
                int baseVerticalAddress = pageRegion.verticalAddress + displayDefinition.verticalPositionMinimum;
                // Empty regions and regions that would run past the bitmap are skipped, which
                // keeps the later createBitmap call within the bitmap's bounds.
                if (regionComposition.width <= 0 || regionComposition.height <= 0
                        || baseHorizontalAddress + regionComposition.width > o.bitmap.getWidth()
                        || baseVerticalAddress + regionComposition.height > o.bitmap.getHeight()) {
                    continue;
                }
                // Drawing is clipped to the region and also to the window's maximum positions;
                // REPLACE discards the clip left by the previous region.
                int clipRight = Math.min(regionComposition.width + baseHorizontalAddress,
                        displayDefinition.horizontalPositionMaximum);
                int clipBottom = Math.min(regionComposition.height + baseVerticalAddress,
                        displayDefinition.verticalPositionMaximum);
                Canvas canvas = o.canvas;
                float left = baseHorizontalAddress;
                float top = baseVerticalAddress;
                canvas.clipRect(left, top, clipRight, clipBottom, Region.Op.REPLACE);
                // The palette comes from the subtitle page's CLUT with the region's id, then the
                // ancillary CLUT with that id, then the parser's default.
                DvbParser.ClutDefinition clutDefinition = o.subtitleService.cluts.get(regionComposition.clutId);
                if (clutDefinition == null) {
                    clutDefinition = o.subtitleService.ancillaryCluts.get(regionComposition.clutId);
                    if (clutDefinition == null) {
                        clutDefinition = o.defaultClutDefinition;
                    }
                }
                SparseArray<DvbParser.RegionObject> regionObjects = regionComposition.regionObjects;
                for (int j = 0; j < regionObjects.size(); j++) {
                    int objectId = regionObjects.keyAt(j);
                    DvbParser.RegionObject regionObject = regionObjects.valueAt(j);
                    // Objects are looked up the same way, subtitle page first and ancillary
                    // second; an object found in neither is not drawn.
                    DvbParser.ObjectData objectData = o.subtitleService.objects.get(objectId);
                    if (objectData == null) {
                        objectData = o.subtitleService.ancillaryObjects.get(objectId);
                    }
                    if (objectData != null) {
                        Paint paint;
                        // Objects with the non-modifying colour flag set are painted with a null
                        // paint, all others with the parser's default paint.
                        if (objectData.nonModifyingColorFlag) {
                            paint = null;
                        } else {
                            paint = o.defaultPaint;
                        }
                        int depth = regionComposition.depth;
                        int x = regionObject.horizontalPosition + baseHorizontalAddress;
                        int y = regionObject.verticalPosition + baseVerticalAddress;
                        Canvas objectCanvas = o.canvas;
                        // Region depth picks the colour table: 3 uses the 8-bit entries, 2 the
                        // 4-bit entries, anything else the 2-bit entries.
                        int[] clutEntries = depth == 3 ? clutDefinition.clutEntries8Bit
                                : depth == 2 ? clutDefinition.clutEntries4Bit : clutDefinition.clutEntries2Bit;
                        DvbParser.paintPixelDataSubBlocks(objectData.topFieldData, clutEntries, depth, x, y, paint,
                                objectCanvas);
                        // The bottom field starts one row below the top field at the same x
                        // position.
                        DvbParser.paintPixelDataSubBlocks(objectData.bottomFieldData, clutEntries, depth, x, y + 1,
                                paint, objectCanvas);
                    }
                }
                // With the fill flag set, the region's pixel code for its depth is looked up in
                // the same table and that colour is drawn over the region's full area after the
                // objects have been painted.
                if (regionComposition.fillFlag) {
                    int depth = regionComposition.depth;
                    int color = depth == 3 ? clutDefinition.clutEntries8Bit[regionComposition.pixelCode8Bit]
                            : depth == 2 ? clutDefinition.clutEntries4Bit[regionComposition.pixelCode4Bit]
                            : clutDefinition.clutEntries2Bit[regionComposition.pixelCode2Bit];
                    o.fillRegionPaint.setColor(color);
                    o.canvas.drawRect(left, top, regionComposition.width + baseHorizontalAddress,
                            regionComposition.height + baseVerticalAddress, o.fillRegionPaint);
                }
                // The cue takes the region's area from the shared bitmap before the bitmap is
                // cleared below.
                Bitmap cueBitmap = Bitmap.createBitmap(o.bitmap, baseHorizontalAddress, baseVerticalAddress,
                        regionComposition.width, regionComposition.height);
                float displayWidth = displayDefinition.width;
                float displayHeight = displayDefinition.height;
                // Position and size are fractions of the display size: a region 500 wide at x 100
                // on a 720-wide display gives a left of about 0.139 and a width of about 0.694.
                float cueWidth = regionComposition.width / displayWidth;
                float cueHeight = regionComposition.height / displayHeight;
                cueList.add(new Cue(cueBitmap, left / displayWidth, top / displayHeight, cueWidth, cueHeight));
                // Clearing the whole bitmap to transparent after each cue keeps one region's
                // pixels out of the next region's cut.
                o.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            cues = cueList;
        }
        return new DvbSubtitle(cues);
    }
}
