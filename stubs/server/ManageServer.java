/*
 * 管理端 Web 服务的替身(stubs/)：公司的 SOAP 接口在这里不可用，只有 App 调用的六个方法。
 * 运行: java stubs/server/ManageServer.java [端口] [数据文件]  (默认 7070、stubs/server/data.csv，只监听 127.0.0.1)
 * 数据启动时从数据文件读入，运行中提交的工作和修改的密码只保存在内存里。
 */
package com.rendaro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ManageServer {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NAMESPACE = "http://impl.webService.wood.frontier.com/";
	static final String PATH = "/fsmy/webservice/androidManageClient";
	static final int PAGE_SIZE = 20;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	// 员工
	static class Personnel {
		int id, orgId;
		String phone, md5, name, address, age, sex;
		boolean departed;
	}

	// 工作记录
	record Work(int personnelId, int positionId, LocalDate date, int count, String unit, double price, int status, double fine) {
		double amoutTo() {
			return count * price - fine;
		}
	}

	private final Map<Integer, Personnel> mPersonnel = new LinkedHashMap<>();
	private final Map<Integer, String> mPositions = new LinkedHashMap<>();
	private final List<Work> mWorks = new ArrayList<>();
	private HttpServer mServer;

	public static void main(String[] args) throws IOException {
		ManageServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7070,
				Paths.get(args.length > 1 ? args[1] : "stubs/server/data.csv"));
		System.out.println("ManageServer: http://127.0.0.1:" + server.getPort() + PATH);
	}

	/**
	 * 读入数据并在 127.0.0.1 的端口上启动(0 为任意空闲端口)
	 */
	public static ManageServer start(int port, Path data) throws IOException {
		ManageServer server = new ManageServer();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = line.split(",", -1);
			if (f[0].equals("personnel")) {
				Personnel p = new Personnel();
				p.id = Integer.parseInt(f[1]);
				p.phone = f[2];
				p.md5 = f[3];
				p.name = f[4];
				p.address = f[5];
				p.age = f[6];
				p.sex = f[7];
				p.orgId = Integer.parseInt(f[8]);
				p.departed = f[9].equals("1");
				server.mPersonnel.put(p.id, p);
			} else if (f[0].equals("position")) {
				server.mPositions.put(Integer.parseInt(f[1]), f[2]);
			} else if (f[0].equals("work")) { // 日期 today 为启动当天
				server.mWorks.add(new Work(Integer.parseInt(f[1]), Integer.parseInt(f[2]),
						f[3].equals("today") ? LocalDate.now() : LocalDate.parse(f[3]), Integer.parseInt(f[4]), f[5],
						Double.parseDouble(f[6]), Integer.parseInt(f[7]), Double.parseDouble(f[8])));
			}
		}
		server.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.mServer.createContext(PATH, server::handle);
		server.mServer.start();
		return server;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		String body;
		try {
			if (!exchange.getRequestMethod().equals("POST")) {
				throw new IllegalArgumentException("只接受 POST");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element request = firstElement(factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0));
			Map<String, String> args = new LinkedHashMap<>();
			for (Element arg = firstElement(request); arg != null; arg = nextElement(arg)) {
				args.put(arg.getLocalName(), arg.getTextContent());
			}
			String method = request.getLocalName();
			body = "<ns2:" + method + "Response xmlns:ns2=\"" + NAMESPACE + "\"><return>"
					+ escape(call(method, args)) + "</return></ns2:" + method + "Response>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String call(String method, Map<String, String> args) {
		String[] a = new String[7];
		for (int i = 0; i < a.length; i++) {
			a[i] = args.getOrDefault("arg" + i, "");
		}
		switch (method) {
		case "logInPersonnel":
			for (Personnel p : mPersonnel.values()) {
				if (p.phone.equals(a[0]) && p.md5.equalsIgnoreCase(a[1])) {
					return json("id", p.id, "personnelPhone", p.phone, "personnelName", p.name, "personnelAdder", p.address,
							"personnelAge", p.age, "personnelSex", p.sex, "orgId", p.orgId);
				}
			}
			return json("id", 0);
		case "updateUserPasswd": {
			Personnel p = mPersonnel.get(toInt(a[0]));
			if (p == null || !p.md5.equalsIgnoreCase(a[1])) {
				return "0";
			}
			p.md5 = a[2];
			return "1";
		}
		case "queryPositionList": {
			List<String> list = new ArrayList<>();
			mPositions.forEach((id, name) -> list.add(json("id", id, "positionName", name)));
			return "[" + String.join(",", list) + "]";
		}
		case "personnelWorkSubmit":
			return submit(a);
		case "queryPersonnelWorkList":
			return workList(a);
		case "queryPersonnelStatistics":
			return statistics(toInt(a[0]));
		default:
			throw new IllegalArgumentException("未知方法 " + method);
		}
	}

	// 提交工作: 1 成功, 0 失败, 2 重复
	private String submit(String[] a) {
		Work work;
		try {
			work = new Work(Integer.parseInt(a[0]), Integer.parseInt(a[1]), LocalDate.parse(a[6]),
					Integer.parseInt(a[2]), a[5], Double.parseDouble(a[3]), 0, 0);
		} catch (NumberFormatException | DateTimeParseException e) {
			return "0";
		}
		if (!mPersonnel.containsKey(work.personnelId()) || !mPositions.containsKey(work.positionId())) {
			return "0";
		}
		for (Work w : mWorks) {
			if (w.personnelId() == work.personnelId() && w.positionId() == work.positionId() && w.date().equals(work.date())) {
				return "2";
			}
		}
		mWorks.add(work);
		return "1";
	}

	// 员工在时间段内的工作, 新的在前, 每页 PAGE_SIZE 条
	private String workList(String[] a) {
		int personnelId = toInt(a[0]);
		LocalDateTime begin = LocalDateTime.parse(a[1], TIME);
		LocalDateTime end = LocalDateTime.parse(a[2], TIME);
		List<Work> found = new ArrayList<>();
		for (Work w : mWorks) {
			LocalDateTime time = w.date().atStartOfDay();
			if (w.personnelId() == personnelId && !time.isBefore(begin) && !time.isAfter(end)) {
				found.add(0, w);
			}
		}
		found.sort((x, y) -> y.date().compareTo(x.date()));
		List<String> page = new ArrayList<>();
		for (int i = toInt(a[3]) * PAGE_SIZE; i >= 0 && i < found.size() && page.size() < PAGE_SIZE; i++) {
			Work w = found.get(i);
			page.add(json("personnelName", mPersonnel.get(personnelId).name, "positionName", mPositions.get(w.positionId()),
					"workLoadTime", w.date().toString(), "unit", w.unit(), "workPrice", w.price(),
					"workLoadCount", w.count(), "workLoadStatus", w.status(), "fine", w.fine(), "amoutTo", w.amoutTo()));
		}
		return "[" + String.join(",", page) + "]";
	}

	// 离职者数、合计待办金额、合计罚款金额、今日竞岗人数
	private String statistics(int personnelId) {
		Personnel me = mPersonnel.get(personnelId);
		int orgId = me == null ? -1 : me.orgId;
		int count = 0;
		for (Personnel p : mPersonnel.values()) {
			if (p.orgId == orgId && p.departed) {
				count++;
			}
		}
		double amoutTo = 0, fine = 0;
		Set<Integer> goToday = new HashSet<>();
		for (Work w : mWorks) {
			if (w.personnelId() == personnelId) {
				amoutTo += w.status() == 0 ? w.amoutTo() : 0;
				fine += w.fine();
			}
			if (w.date().equals(LocalDate.now()) && mPersonnel.get(w.personnelId()).orgId == orgId) {
				goToday.add(w.personnelId());
			}
		}
		return json("count", count, "amoutTo", amoutTo, "fine", fine, "goNumber", goToday.size());
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String json(Object... keyValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < keyValues.length; i += 2) {
			Object value = keyValues[i + 1];
			sb.append(i > 0 ? "," : "").append('"').append(keyValues[i]).append("\":");
			sb.append(value instanceof String ? '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"' : value);
		}
		return sb.append("}").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Node node) {
		node = node.getNextSibling();
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
