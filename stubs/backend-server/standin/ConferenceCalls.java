package standin;

import static standin.Backend.body;
import static standin.Backend.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * STAND-IN for the backend's conference chat: the room calls (room, room/join, room/leave,
 * room/users) and the chat socket (/chat_conference/socket). Rooms and their members are kept in
 * memory. A member's socket is known by the uuid its messages carry; each message is relayed to the
 * room's other members translated into each one's language with {@link WordList}, and kept for the
 * history request of a member whose socket opens later. The owner leaving ends the room.
 */
final class ConferenceCalls {

    /** Socket message types, as the app numbers them. */
    private static final int PING = 1;
    private static final int OUTPUT_MESSAGE = 2;
    private static final int INPUT_MESSAGE = 3;
    private static final int CHAT_MODE = 5;
    private static final int CHAT_MODE_INPUT = 6;
    private static final int HISTORY = 7;
    private static final int END_CHAT = 9;
    private static final int JOIN_CHAT = 10;
    private static final int LEAVE_CHAT = 11;

    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final char SEPARATOR = (char) 127;

    private final Random mRandom = new Random();
    private final Map<String, Room> mRooms = new HashMap<>();
    private final Map<String, Member> mMembers = new HashMap<>();
    private int mNextMemberId = 1;

    private static final class Room {
        final String code;
        final List<Member> members = new ArrayList<>();
        final List<JsonObject> said = new ArrayList<>();
        boolean closed;
        String representer = "";

        Room(String code) {
            this.code = code;
        }
    }

    private static final class Member {
        final String id;
        final String uuid;
        final String name;
        final String language;
        final int role;
        final Room room;
        WebSocket socket;

        Member(String id, String uuid, String name, String language, int role, Room room) {
            this.id = id;
            this.uuid = uuid;
            this.name = name;
            this.language = language;
            this.role = role;
            this.room = room;
        }
    }

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        switch (request.getRequestUrl().encodedPath()) {
            case "/room":
                return create(body(request));
            case "/room/join":
                return join(body(request));
            case "/room/leave":
                return leave(body(request));
            case "/room/users":
                return users(body(request));
            case "/chat_conference/socket":
                return new MockResponse().withWebSocketUpgrade(new ChatSocket());
            default:
                return null;
        }
    }

    // --- room calls ---

    /** A new room with a fresh code, its creator as the owner; the code is the result's "name". */
    private synchronized MockResponse create(JsonObject request) {
        String uuid = string(request, "uuid");
        String name = string(request, "name").trim();
        if (uuid.isEmpty() || name.isEmpty()) {
            return error(400, "A room needs the creator's uuid and name");
        }
        String code;
        do {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                letters.append(CODE_LETTERS.charAt(mRandom.nextInt(CODE_LETTERS.length())));
            }
            code = letters.toString();
        } while (mRooms.containsKey(code));
        Room room = new Room(code);
        mRooms.put(code, room);
        enter(room, uuid, name, string(request, "language"), 1);
        JsonObject chat = new JsonObject();
        chat.addProperty("name", code);
        return result(chat);
    }

    /** Enters the room of the code ("roomName"); a code no room has, or a locked room, is refused. */
    private synchronized MockResponse join(JsonObject request) {
        String uuid = string(request, "uuid");
        String name = string(request, "name").trim();
        Room room = mRooms.get(string(request, "roomName").trim().toUpperCase(Locale.ROOT));
        if (room == null) {
            return error(404, "No room has the code " + string(request, "roomName"));
        }
        if (room.closed) {
            return error(403, "The room is locked");
        }
        if (uuid.isEmpty() || name.isEmpty()) {
            return error(400, "Joining needs the member's uuid and name");
        }
        Member member = enter(room, uuid, name, string(request, "language"), 0);
        for (Member other : room.members) {
            if (other != member) {
                send(other, memberEvent(JOIN_CHAT, member));
            }
        }
        return result(user(member));
    }

    /** The member leaves; when it is the owner, the room ends for everyone in it. */
    private synchronized MockResponse leave(JsonObject request) {
        Member member = mMembers.get(string(request, "uuid"));
        if (member == null) {
            return error(404, "Not in a room");
        }
        remove(member);
        return result(new JsonPrimitive("ok"));
    }

    /** The members of the room named by its code ("name"), for a member of that room only. */
    private synchronized MockResponse users(JsonObject request) {
        Member member = mMembers.get(string(request, "uuid"));
        if (member == null || !member.room.code.equals(string(request, "name"))) {
            return error(403, "Not a member of the room " + string(request, "name"));
        }
        JsonArray users = new JsonArray();
        for (Member each : member.room.members) {
            users.add(user(each));
        }
        return result(users);
    }

    private Member enter(Room room, String uuid, String name, String language, int role) {
        Member previous = mMembers.get(uuid);
        if (previous != null) {
            remove(previous);
        }
        Member member = new Member(String.valueOf(mNextMemberId++), uuid, name, language, role, room);
        room.members.add(member);
        mMembers.put(uuid, member);
        return member;
    }

    private void remove(Member member) {
        Room room = member.room;
        room.members.remove(member);
        mMembers.remove(member.uuid);
        if (member.role == 1) {
            mRooms.remove(room.code);
            JsonObject end = message(END_CHAT, System.currentTimeMillis(), member.uuid);
            for (Member other : room.members) {
                mMembers.remove(other.uuid);
                send(other, end);
            }
            room.members.clear();
        } else {
            for (Member other : room.members) {
                send(other, memberEvent(LEAVE_CHAT, member));
            }
        }
    }

    // --- the chat socket ---

    private final class ChatSocket extends WebSocketListener {

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String part : text.split(String.valueOf(SEPARATOR))) {
                if (!part.trim().isEmpty()) {
                    handle(webSocket, JsonParser.parseString(part).getAsJsonObject());
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            forget(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            forget(webSocket);
        }
    }

    private synchronized void forget(WebSocket webSocket) {
        for (Member member : mMembers.values()) {
            if (member.socket == webSocket) {
                member.socket = null;
            }
        }
    }

    /** One message from a member's socket: the socket becomes that member's. */
    private synchronized void handle(WebSocket webSocket, JsonObject request) {
        int type = request.has("type") ? request.get("type").getAsInt() : 0;
        long time = request.has("time") ? request.get("time").getAsLong() : System.currentTimeMillis();
        String uuid = string(request, "uuid");
        Member member = mMembers.get(uuid);
        JsonObject answer = message(type, time, uuid);
        if (member == null) {
            if (type == PING || type == OUTPUT_MESSAGE || type == CHAT_MODE) {
                answer.addProperty("err", "Not in a room");
                webSocket.send(answer.toString());
            }
            return;
        }
        member.socket = webSocket;
        Room room = member.room;
        switch (type) {
            case PING:
                answer.add("modes", modes(room));
                break;
            case OUTPUT_MESSAGE:
                if (!room.representer.isEmpty() && !room.representer.equals(uuid)) {
                    answer.addProperty("err", "Only the presenter may write");
                    break;
                }
                JsonObject said = new JsonObject();
                said.addProperty("uuid", uuid);
                said.addProperty("time", time);
                said.addProperty("name", member.name);
                said.addProperty("language", member.language);
                said.addProperty("text", string(request, "message"));
                room.said.add(said);
                for (Member other : room.members) {
                    if (other != member) {
                        JsonObject input = message(INPUT_MESSAGE, time, uuid);
                        input.addProperty("messageUUID", uuid);
                        input.addProperty("messageTime", time);
                        input.addProperty("messageUserName", member.name);
                        input.addProperty("message", translated(said, other));
                        send(other, input);
                    }
                }
                break;
            case CHAT_MODE:
                JsonObject mode = request.has("mode") ? request.getAsJsonObject("mode") : new JsonObject();
                if (mode.has("close") && member.role != 1) {
                    answer.addProperty("err", "Only the owner may lock the room");
                    break;
                }
                if (mode.has("close")) {
                    room.closed = mode.get("close").getAsInt() == 1;
                }
                if (mode.has("representer")) {
                    room.representer = mode.get("representer").getAsInt() == 1 ? uuid : "";
                }
                answer.add("modes", modes(room));
                JsonObject changed = message(CHAT_MODE_INPUT, time, uuid);
                changed.add("modes", modes(room));
                for (Member other : room.members) {
                    if (other != member) {
                        send(other, changed);
                    }
                }
                break;
            case HISTORY:
                long from = request.has("startHistoryTime") ? request.get("startHistoryTime").getAsLong() : 0;
                JsonArray messages = new JsonArray();
                for (JsonObject earlier : room.said) {
                    if (!string(earlier, "uuid").equals(uuid) && earlier.get("time").getAsLong() >= from) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("uuid", string(earlier, "uuid"));
                        entry.addProperty("translatedText", translated(earlier, member));
                        entry.addProperty("time", earlier.get("time").getAsLong());
                        entry.addProperty("name", string(earlier, "name"));
                        messages.add(entry);
                    }
                }
                answer.add("messages", messages);
                break;
            default:
                // read confirmations need no answer
                return;
        }
        webSocket.send(answer.toString());
    }

    private static String translated(JsonObject said, Member reader) {
        return WordList.translate(string(said, "text"), WordList.notFullCode(string(said, "language")),
                WordList.notFullCode(reader.language));
    }

    private static void send(Member member, JsonObject message) {
        if (member.socket != null) {
            member.socket.send(message.toString());
        }
    }

    private static JsonObject message(int type, long time, String uuid) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("time", time);
        message.addProperty("uuid", uuid);
        return message;
    }

    private static JsonObject memberEvent(int type, Member member) {
        long now = System.currentTimeMillis();
        JsonObject event = message(type, now, member.uuid);
        event.addProperty("messageUUID", member.uuid);
        event.addProperty("messageTime", now);
        event.addProperty("messageUserName", member.name);
        event.addProperty("message", "");
        return event;
    }

    private static JsonObject modes(Room room) {
        JsonObject modes = new JsonObject();
        modes.addProperty("close", room.closed ? 1 : 0);
        modes.addProperty("representer", room.representer.isEmpty() ? 0 : 1);
        modes.addProperty("uuid", room.representer);
        return modes;
    }

    private static JsonObject user(Member member) {
        JsonObject user = new JsonObject();
        user.addProperty("id", member.id);
        user.addProperty("uuid", member.uuid);
        user.addProperty("name", member.name);
        user.addProperty("language", member.language);
        user.addProperty("role", member.role);
        return user;
    }

    private static MockResponse result(JsonElement result) {
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Backend.json(body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("err", message);
        return Backend.json(body.toString()).setResponseCode(code);
    }
}
