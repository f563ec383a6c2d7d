/*
 * Tests render a QR code with zxing into an NV21 camera frame and push it through Robolectric's
 * camera shadow into QRCaptureActivity. The capture's result is then handed back to IndexActivity
 * to see what home starts. The store test fetches the shops through ShopIMPL itself, picks one in
 * the route planner's dialog and compares the route text with a distance from the map library's
 * DistanceUtil. Each test first waits until MyApplication.cityUrl is non-empty.
 */
package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.ShopIMPL;
import com.fendafen.android.hlw.entity.ShopsMod;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A QR code seen by the camera opens its house or the browser; the stores and a route to one. */
@RunWith(ServerRunner.class)
public class ScanStoresTest {
	@Before
	public void started() throws InterruptedException {
		AccountTest.waitFor(() -> !MyApplication.cityUrl.isEmpty());
	}

	/** An NV21 preview frame of the given size showing the QR code of text. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code's side is three quarters of the frame height, so it fits whenever the width is
		// at least the height. For example, a 640x480 preview gets a 360x360 code in its top-left
		// corner.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height * 3 / 4, height * 3 / 4);
		// A full luma plane plus interleaved chroma at half its size: 640x480 gives 307200 +
		// 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// 128 is neutral chroma, and the loop below overwrites only the luma plane.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				nv21[y * width + x] = x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : (byte) 255;
		return nv21;
	}

	/** Home's QR icon, the scanner's camera sees the code, and its result goes back to home. */
	static Intent scan(IndexActivity index, String text) throws Exception {
		index.findViewById(R.id.iv_QR).performClick();
		ShadowActivity.IntentForResult request = shadowOf(index).getNextStartedActivityForResult();
		QRCaptureActivity capture = Robolectric.buildActivity(QRCaptureActivity.class, request.intent).setup().get();
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// Fires surfaceCreated on each registered callback by hand, as the surface would on a
		// device; capture.mCamera is read right after and must be set by then.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(preview.getHolder());
		Camera.Size size = capture.mCamera.getParameters().getPreviewSize();
		// The frame is built at the camera's preview size so its length matches the decoder's
		// dimensions, and the capture must finish within this call.
		shadowOf(capture.mCamera).invokePreviewCallback(frame(text, size.width, size.height));
		assertTrue(capture.isFinishing());
		// Delivers the capture's result code and intent to home, whose reaction is the intent
		// returned next.
		shadowOf(index).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		return shadowOf(index).getNextStartedActivity();
	}

	@Test
	public void aScannedHouseUrlOpensTheHouseAndAnotherTheBrowser() throws Exception {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Only an HOUSESELL URL with f_ before the number opens the sale detail, with that number
		// as HouseModId. Any other URL goes to an ACTION_VIEW intent, unchanged.
		Intent house = scan(index, "http://house-portal.example/HOUSESELL/f_101");
		assertEquals(SecondHandHouseDetailActivity.class.getName(), house.getComponent().getClassName());
		assertEquals(101, house.getIntExtra("HouseModId", 0));
		Intent page = scan(index, "http://example.org/news");
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://example.org/news", page.getDataString());
		Intent secure = scan(index, "https://example.org/News?id=AbC"); // opened as written
		assertEquals("https://example.org/News?id=AbC", secure.getDataString());
		Intent noId = scan(index, "http://house-portal.example/HOUSESELL/101"); // no f_ before the id
		assertEquals("http://house-portal.example/HOUSESELL/101", noId.getDataString());
	}

	@Test
	public void aChosenStoreGetsItsRoute() throws Exception {
		List<ShopsMod> shops = new ShopIMPL().GetShopAll();
		ShopRoutePlanActivity a = Robolectric.buildActivity(ShopRoutePlanActivity.class).setup().get();
		// The activity loads its shops asynchronously, so the dialog is opened only once it holds
		// as many as the direct fetch returned.
		AccountTest.waitFor(() -> a.mShops.size() == shops.size());
		a.findViewById(R.id.btnShowShop).performClick();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(shops.size(), list.getCount());
		shadowOf(list).performItemClick(1);
		AccountTest.waitFor(() -> ((TextView) a.findViewById(R.id.tvRouteInfo)).getText().toString().contains("距离"));
		String info = ((TextView) a.findViewById(R.id.tvRouteInfo)).getText().toString();
		// The route text is expected for the second shop in the fetched order, so the dialog must
		// list the shops in that order.
		ShopsMod shop = shops.get(1);
		// The origin the expected distance is measured from.
		LatLng here = new LatLng(41.1187, 121.1353); // the stand-in location's default
		// Name, two spaces, address, two spaces, then the distance rounded to whole metres: 1234.6
		// gives 距离1235米.
		assertEquals(shop.getShopName() + "  " + shop.getAddress() + "  距离"
				+ Math.round(DistanceUtil.getDistance(here, new LatLng(shop.getLat(), shop.getLng()))) + "米", info);
	}
}
