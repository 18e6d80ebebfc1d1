// Stand-in for the job server.
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Answers /openjob by file existence under args[0]; /preview returns a filled square JPEG.
 */
public class JobServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
		server.createContext("/openjob", exchange -> {
			File job = new File(args[0], exchange.getRequestURI().getQuery().substring(4).replace('\\', '/'));
			exchange.sendResponseHeaders(job.isFile() ? 200 : 404, -1);
			exchange.close();
		});
		server.createContext("/preview", exchange -> {
			int size = Integer.parseInt(exchange.getRequestURI().getQuery().split("[=&]")[1]);
			BufferedImage page = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			page.createGraphics().fillRect(0, 0, size, size);
			exchange.sendResponseHeaders(200, 0);
			ImageIO.write(page, "jpeg", exchange.getResponseBody());
			exchange.close();
		});
		server.start();
	}
}
