/*
 * Reads and edits the Minecraft launcher's profile files, and supplies small desktop, network and
 * image helpers around them. addProfileToLauncher parses each launcher JSON found in
 * Resources.MC_DIR with readJsonFile, clones a matching profile through getOriginalProfile, builds
 * its icon through getImage and writes the whole file back. removeProfileFromLauncher undoes that
 * by key. getImage relies on decodeToImage, addImage and encodeToString to stamp a fixed PNG over
 * a profile's own icon. All methods are static and the class has no fields, so the only shared
 * state is the files on disk, and each rewrite replaces a whole file with the in-memory tree.
 */
package com.elnorix.morecosmetics.backend.utils;

import com.elnorix.morecosmetics.installer.Resources;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.awt.AlphaComposite;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

public class Utils {


    /**
     * Returns the first candidate folder that exists, tried in a fixed order: .minecraft under the
     * APPDATA environment variable, then the macOS-style Library path under the user's home, then
     * a .minecraft folder directly in home. When none exists it falls back to the home directory
     * itself, so callers always get a path but cannot tell from the result whether a game folder
     * was found.
     */
    public static String getMinecraftDir(){
        // APPDATA is a Windows variable, so on other systems this first check normally finds
        // nothing and falls through to the next candidates.
        String path = System.getenv("APPDATA") + "/.minecraft";
        if(new File(path).exists()) return path;

        String userHome = System.getProperty("user.home");
        path = userHome + "/Library/Application Support/minecraft";
        if(new File(path).exists()) return path;

        path = userHome + "/.minecraft";
        if(new File(path).exists()) return path;

        return userHome;
    }


    /**
     * Opens a connection to url and maps the response body onto clazz with Gson, so the class's
     * fields must match the JSON keys. HttpURLConnection throws IOException from getInputStream on
     * error status codes, so a failed request reaches the caller as an exception. The reader
     * decodes the body with the platform's default charset.
     */
    public static <T> T readJson(String url, Class<T> clazz) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sent so the server sees this identifying client string instead of Java's default agent.
        connection.setRequestProperty("User-Agent", "MoreCosmetics Installer \u00a9 Example Studio");
        connection.connect();
        // try-with-resources closes the reader, and with it the connection's input stream, once
        // parsing ends, including when Gson throws.
        try(JsonReader reader = new JsonReader(new InputStreamReader(connection.getInputStream()))){
            return new Gson().fromJson(reader, clazz);
        }
    }

    /**
     * Reads a JSON object from a UTF-8 file, such as a version json.
     */
    public static JsonObject readJsonFile(File file) throws IOException {
        // Malformed JSON makes the parse throw, and a top level that is an array or primitive
        // makes getAsJsonObject throw IllegalStateException. Both reach the caller before any file
        // is rewritten.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Opens url in the system browser when the platform allows it, and otherwise does nothing.
     * Malformed URIs and browse failures are printed and swallowed, so callers get no signal that
     * the page did not open.
     */
    public static void openBrowser(String url){
        try {
            // isDesktopSupported only says that the Desktop API exists. browse may still throw
            // UnsupportedOperationException when the browse action is missing, which the catch
            // below covers.
            if(Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URI(url));
            }
        }catch(IOException | URISyntaxException | UnsupportedOperationException e){
            e.printStackTrace();
        }

    }

    /**
     * Force-kills the launcher processes by image name with the Windows taskkill command, one call
     * per name. exec starts each command without waiting for it, so the launcher may still be
     * running when this returns. Where taskkill is unavailable, exec throws IOException, which is
     * printed before the loop moves on.
     */
    public static void closeLauncher(){
        String[] processNames = new String[] { "MinecraftLauncher.exe", "Minecraft.exe" };
        for (String processName : processNames) {
            try {
                // exec(String) splits the command on spaces, so each process name must stay free
                // of spaces. /F forces termination and /IM selects processes by image name.
                Runtime.getRuntime().exec("taskkill /F /IM " + processName);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends add to array unless some element's "name" already contains one of the find strings
     * as a substring, so a partial string matches several versions. Example: an element named
     * "a:b:1.0" and find "a:b" count as a match, so nothing is added. Every element must be a JSON
     * object with a string "name", or the call throws. With no find strings nothing can match, and
     * add is always appended.
     */
    public static void addIfNotExists(JsonArray array, JsonObject add, String... find){
        boolean exists = false;
        for(JsonElement element : array){
            for(String str : find){
                if(element.getAsJsonObject().get("name").getAsString().contains(str)){
                    exists = true;
                }
            }
        }
        if(!exists) array.add(add);
    }

    /**
     * Uses the same substring test on each element's "name" as addIfNotExists, but returns true at
     * the first hit instead of adding. An empty array or an empty find list gives false.
     */
    public static boolean arrayContains(JsonArray array, String... find){
        for(JsonElement element : array){
            for(String str : find){
                if(element.getAsJsonObject().get("name").getAsString().contains(str)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks through the launcher's profiles map for the first profile whose lastVersionId equals
     * name exactly. It returns a deep copy, so the caller can change the copy without altering the
     * profile that stays in the map. Each value must be a JSON object. With no match an empty
     * object comes back, never null.
     */
    public static JsonObject getOriginalProfile(String name, JsonObject obj) throws IOException {
        for(Map.Entry<String, JsonElement> entry : obj.entrySet()){
            JsonObject json = entry.getValue().getAsJsonObject();
            // Profiles without lastVersionId are skipped instead of failing on
            // get(...).getAsString().
            if(!json.has("lastVersionId")) continue;
            if(json.get("lastVersionId").getAsString().equals(name)) return json.deepCopy();
        }
        return new JsonObject();
    }

    /**
     * Picks the icon for the new profile: img when it is a data URI, otherwise the built-in PNG
     * data URI held in the literal below. A custom icon gets the built-in image drawn over it at
     * full opacity, in the square described at addImage, and is then re-encoded. The built-in icon
     * itself is returned unchanged, so it is not stamped onto itself.
     */
    private static String getImage(String lastId, String img) throws IOException {
        // A null img, or one that is not a data URI, such as a plain name, falls back to the
        // built-in literal.
        String logo =
                (img != null && img.startsWith("data")) ? img : "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QA/wD/AP+gvaeTAAAAB3RJTUUH5QkTETEmzFXxmQAAEnRJREFUeNrVm+tzVMl1wH/d996585A0khaxQgjxigy7aGEXEFggsUvV2i67yqlUOa7ErorLWX9wNlnb3/M5/0BsJ44/ZJM4VXnY5aqU47IriZ9ZBBICsSBgxSIR8RACtHqN5nHn3tvd+TAPzYxGQiywrG+VamY093b3+fU5p8/pPiN4RpcxBsAtfswLIZ7JOOxnJLittT44MzPzp1prOjo63jbGjALqowbxkfVWFFwA2xcWFt64dOnSV4eHh7dlMhn6+vpuHjp06AdtbW1vAzcB81GBeOq9FAUHaMlkMl+4du3am+fOnTswPj5uZbNZFhcXcV2Xnp4edeLEiYs9PT3fSyQSPwYWAJ42iKfaelH4aBAEJ6ampr41MjJy8tKlS7Hl5WWEEGitWVxcRClVINTSQm9vb+748eO/6O7u/rZlWe/wlP3DU2m5KLg0xvTMzNx78913L3zx/Pnzzz148KDqnhIAYwxCiPJrR0cHx48f/6C3t/ffOzs7/w64wlMyiyfaYoW6b11aWvrK1atjXzt3bnjX5ORtoZSqUmdtQIUhqdRSWfDyd1rjOA7d3d1m4MSJ6y8fOPD95ubmfwHuwZM1iyfSUoXgjZ7nfX5iYuKts2dHDlvBL53WpmkG391LznMBAwikVGxNLjCfdrg5468CUAkikUhw4MCBYGBgYGjPnj3ficViPwMyTwrCY7dSFD6itT568+bNb5w/f/5zFy9eTCwsLHJk300O7Znmh786zGI6jhSgNSTjab504Czv3m3np6NtUAQohCiDMMZU/bW1tXH06NF0X1/fT3bs2PFdKeU5IHhcEB/66Ypl7RP3789+fWzs0pdGRs62z8zMFL4TFi9uv8dnD19m8Opuzl3fidaSRMSjd9sNNjem+J/3d3P9pgFMWfhKgWohCCHYvn07AwMDdw4eOvTPz2/e/DYwyWP4h0d+qkLdN6dSy388cX3s61cvv/PCxbEZkfMUliWLgsCnXrnKsU9MsJSN8pORV0hnXQZ2jdPd8oBfT+7lN+/vIL284gRrAVT2V4KgtcaNurz4wot6YGDgck9Pz3cbGxt/DMyXtOipASgOJh4EwacnJye/MXz23PHM/C/d/TuGuHD9BW7e6yBUDtoImuIeX35tiC3JRYyC+aUERglaI2n8vM1P39vP6FQ7y3UAiOKwDKaq7xIMrTXGGJLJJIcOHcr19/f/tru7+9u2bf8a8B4FwobuLIWvxpiD09PTf3HhwoU/OH/+fNMHc/O0NGY52D1O16ZpFtNJPki1MrOwmWTc57MHr+LaAVoZhAIC0IEg6zn88NJhJmaaSaUWMaYwc1IWNEdSAGEwlRpXBaISyJYtWzh27Nj8kSNHftTZ2fm3QojLgN4IiHXvqAxf5+fn3xgbG/vqyMjIttu3b6O1RkoJSBIxj88f+RVbmmYxRhCoCLZ0SDY6CMAoQBkIBYSwnI3w47GXWc7YqMxi0QkKcqFDNozg6wiBtoqLhgFjqrShFoTWGtu22b17t+nv779x8ODBv29tbf0BMA3rm4VYR3CAlnQ6/YVr1669OTIycuD969ctP5/Hsqxyo6XXvr3v0rtrDAwIAZaUxGMNhe+1wCgNgcCE4GU18wsC8gEyKIARoUArQSZ0mfMbmM42cttr5X62gby2gdUgKrWgBCIWi7F///7gxIkT5/bu3fvdeDz+n8DyWiDEGsK7QRC8OjU19a2zIyMnx4rhq5SyOOsCIWT5GSk1e7ZNcfKFIRwZlsHEo3Fs28YoAxoIBGFekVny0J4Cn4LwgUQEArRB6MKkh8qQ1RFu5Vu5uNzJVLoVX9uAfqhZaK1pbW3l6NGjmWPHjv189+7d35ZSDlFn2RS1DQkhWF5efnNwcPCvhoeHWx88eIAxBilL3l3SEM/RGM+RzsbZ1DzPzudvse25GZrcLLJihqKRKFHXLQNQOU02kyfIKggBDwhBhBUAVNEBKl0wMwGeiXDd28zp+V3c9xqLY9WrIGity++VUkgp6erq4rXXXrvf39//l5/5zGfePn36dJUmrNoPMMZY09PTL586dap1dnYW27ar12Zg+5ab7Nk+SSaboD35gJjjIY1AIzBASTeUCjEmUngfKrx8gNEGIVjBZERdXSyGRmgDLgE90Tu0P5/i1OJurqbaCY2AGnOovKSUGGOYnJwkl8s9v2/fviOnT5/+J0BV3ld3Q0RrjVKKUvxemv1iT9yd3YKXj7GcSbK17S67tkyRjC/iSIVVgiAEqnA7UkosS5JojOB7ARkvWzCJNXzTKhUvwthkpfh0yxUSlsfIQheBlgUna1b7Ba11+S8MQ7TWdXurC6ByxpVSZY9vWRZSSuaXmphfSiKEYHaphYnpnXRunualHRO0t2SIWBaOZeNYFoV1QoCQoAzZVA6ji1IZEJjCum9Mwc+JwmdpSRQKo1eEU0bgioBPPX+LWDTCb+62E6oCImNWhC+NuRbkhgFUPliCUWqwBKLwf4HRguVMgnvzWzn4wizRBoGDwFpRmELqJ0CFmiAfIoTBCIlvbJSSEEIEScyRuBZY0kEISTabJZfzVtoBolGXxkSU12MzZHzNmftbysKXNLc0/lKK/cgAKoWv9ZqlDkorghCSiOPz8kvXaWlLkTcF1beNwUIgiguXhSEIfJaVy73lzdxdaGM208DcYh6jDQnH0BrVbE9k2JVM0x7JYTsWJle2AaJRl4ZEAoTENnlOtN5gNhflvfkkRquyE6xMqB4WDK0JoCo0rZOglNTMkjZdvzdDx/YHZBE4AiIGFAIbkKagonkjeO9+B+du7GB2qZV8YBGGAUtLS8WARyCk4Jx8jpaoz8G2eXqbZ7BlFqUMruuSSDRA0bkpFaIRxC0PrRJV4fRa2vzIGlBJsxZMwcEYYvE0XXvv4DsKU5x9JcAxBXdrScjlHc5d3sGF6zvI+w6gkcIgMEhRiPmFoOjQBHNZl1/cauf6QiMnW0J2xdPEEk0YIRHGkFWSC/OtvHOvndvLcYBifFJ/7OtpwYa2xes1UFhmoKlrBq9hnoxxcIEAiACBKLxq32HkQjdXJ7ahtCjYv1l/Zgr3GG4sxcn6L/CHO+/QLbP4RjC5nOCdmRYuz8bJK4kU1eOrVP+HCb9hAGs15ER9kp13WMqn0aKBZjeCgylD8JVkfGw7V653os36wteL7jCGu5k4P7m9lU9tf8C1D+KcnWkglbeL4Xa14LWmupHrMQ5GJPHWRWhMEWhI5TIANLoRbEALzQe3nuPy+DZCBUJo6o2pcrOjMq5fgaC5MR/h7aV28kFB69YT/FGvDw1ACHA2zRPaIdpIQmMIc1mUgUTEIR86XL/WTiYrsO3VUc9aM1QpfOV6rpQspMqy2q4fd0vsQwOQdohsXsanEOhYBgIDoZdDAcFiEw9mG9FaEQSqHETVE7QWRmUUV28letxZf3wABqStcBsDlJSE2qARCCMJlCHMK/y7LYT5CFIWBAzDsCJ2WK0NtdlcPUGfpOCPBwCQtsFqspGRBEHWI9SAtjAIAt8itxAHIxFiJWsrzWopmqwFUBK8Vtgnpe5PGEAhcbccF5GIkM8qwsBghI1REYIgUc76ah1cZbha+3ktlX9a12Mfj2ttoYWNiNoIqfB9idIuBrnuc6Vsc6PL1ccOgFKCUDsFtdc22thgRcC28H2LYlwHrE5XtdZotWIOtm2XzaPy/kcNaj5SADqwUZk4yvJQKoIWMbRxCXDRrotKRAu2janKH5SqTnFLgpVWiRKItTK6j4cTFICShOkE+ZjA8wQKC0UMZWJAEyLpIuxltK+qljUAIYtCVXAo2X0lhFqnWBk0PdtlENCBJLeQRG2yyYWSQLsEKkqgGlAmhojEaYznEVkPXZzB2jhAGVUlfOkqaUP1xoYpb8Q+SY340ACMgeB+AtUVIa8EfugS6jihjhOoBMrEUJsjJBcyiDAshI41V+kEaK20eyXr1BgtMKa04yyfGIQPGQgVNjn8RRudbiC0HLzQRuk4oW5AmSihipFv3oz1fEDjzP8hWK3GldFxvbQbQFoSxzTi5nbjW3PknDtofETp9OgxzWLDAOolLCarCW9H8be14CtZBBBHKRetHJSOcr99P4SC5NwUonAGtuGlTwiwVAPu0ovIdBsxsRUn1oGXeJ+8NYc2qgrEU9OASuGrAGiNuJNCtz6PLxtRKkoYumgdQRsHZRwQNvfaj2JkI8m595DK34DkAAYrSBJZ2IPMPFd0mgIrs5lEvplIdAYvfoNALhY3VOpDeOwdobozX7GsmcUM1q0lgq1bUCqK0hGUcdA4aGMhsFB2M7Mdm/BibbQ8uISTm0VoVdxAL7mHlWVPahfb24y1uAO8hsKuYvHUWEqBFAmiwV6acjtYjl8iJSaqEqda4deDsCaAesUJtXvuxhgEEJ+5h9uwg8X4c2hTDIqwAAvbjiGFjQ4VqWQPGdWOOzdBLPuAqJ5D6xQYg0UES8Wx/SS214bwGkFbSFtiW3Y5kZKilEwJjJQIW2NJqxxYVW6Efuht8VoIle9L4Wslbdv3aJu+SnrHJnJWA5jCaYAlI1hWpFAXU/R5gZVgWexC6q1Ecnki6TxRXxHVmqgGowuHaxHLIhp1sS2naOdFHSkJJTS52HXyzj0sYyGFXLUtvhEIdQP2VbvA2qBCRRiGVYTLp0ZSEkvNsvXOOSJhtqD+2iZUECpV1HGJQWDZVjFFFoQ6glJxtIpjlIvWFgaD0iG5IE/Gy6KNLgROK4NDSIOXmGA5dhWEWtGOYlhdijc2ogF1AVQ+qLUmCINyMeMq4cuwBMn5W3TdOUU0WCoIbAx+EBKqUkRnwJJIxyo9QvmIqFY1hSThxrEtu9yfQBRmPj5BKjqGxi81Uh5PCYJt21Up9yOZgJTSCCEI/GBFK6RYJXy9K7kwxa4g4E77MVLxjgIE38eWFtKAFGDZdvUJ5SoNlDTEGohE3Mr/oi2PdHScbPR9jAgQrA6IKnMIy7IwxqzajVpXA06ePKmSyeTZV1999X7X9q4PsbwIGtLT7Lr1X3TMjeKoLBpBUDwZxhRgrnUZYwi1ItCqqBiFrNJ37rHUdJpM7D2MCIH1g57S+Lq6unj99dfnm5ub3xVCrOK+VoGEo7X+5M2bN785PDT82eGzw4n5+fmqypB6W1s1LYGQpBs6+KB5H8vRLSBiuMbCZD28O0vI+RB3WRHzQ2I6xNUhUvmYYprc0hjHieXJujfwIrfR0qsacr2t9NIK1dzczOHDh3PHjx//dXd391/btv1b6tQdP6xEptHzvM+Pj4+/NTg4ePjKlStOLpcrq9NapW1VHRiDtmzybgvpWAe52FZCkyR338N8oHBTimigiOqQqPGQOkA6HiK2iJVYREdSaJmrGu5aGqmUwnVd9u3bp/r7+y++9NJL32toaFi38nwjRVIAWxcWFr5y8eLFr505c2bXjRs3RGmTs9TwWja20lEhf1DCQcsIgXLx8xFMVhV9g8ERHsLywAowMqBeEcFasy6lZOfOnfT3998+ePDgP270twePUiYngZ7p6ek/HxkZ+eLw8HDr/fv3V2nCwxKSUghtMGil8H2/6GCLACvqBNcTHFaO7Nva2ujr60v19fX9R1dX198IIUaB8LHL5NYYRDQMw5MTExPfHBoaevXChQuxVCq1CsJandeG0r7vr9Kghx1xlZ5tbGzklVdeyQ8MDAx2d3d/x3Xd/wayT7xQco2ZaE2n01+4cuXKW4ODgz3X3r8m/bz/UP+wEQDr9V0qpd+zZ485ceLEe/v37/9+U1PTvwEPauE9FQA1IASwe3Z29o3R0dE/OX36dOedO3fqRou1QgAbBlB6RghBZ2cn/f3993p7e/+1vb39+8D7fJTF0muAcLTWh6empt4aGRn5/ZGRkYa5ubm6JlGZX2wEQMnOW1tbOXLkSKavr+9nu3fv/o6Uchjwn1m5/BogEvl8/nPj4+PfGBoa+uSlS5ecbDZbZRaVELTS+IG/5paYUop4PF6u/NyzZ89DKz+fGYAKCADtS0tLXx4bG/v6qVOnuicnJ6uWzUoBgyAow6lMuW3bZteuXY9c+/tMAdSAEMaYfXfv3v2z0dHRPxoaGto0MzNTCIfFSpYZhEHdH00dO3Zsrre390ednZ3fe5Tq748FgBoQrtZ6YGJi4ptnzpx5ffT8aGxxcbF8TxAGZTtvbm7myJEjuWPHjpXC1//lEev/P1YAKiBA8YeT4+Pjbw4ODh64cvmKlcvl8AMfNxql5xHC198pADUgyr89GB0d/crpwdPbQxVy/PjxRwpffycB1ICwlFIHZ2Zm3jDG0NHR8Q+WZW04fP2dBlAD4pn/fP7/AcOseDXnJ62hAAAAJXRFWHRkYXRlOmNyZWF0ZQAyMDIxLTA5LTE5VDE3OjQ5OjM4LTA0OjAw18HY2gAAACV0RVh0ZGF0ZTptb2RpZnkAMjAyMS0wOS0xOVQxNzo0OTozOC0wNDowMKacYGYAAAAASUVORK5CYII=";

        // Comparing the full string lets the built-in icon skip the decode, draw and encode steps.
        if(!logo.equals("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QA/wD/AP+gvaeTAAAAB3RJTUUH5QkTETEmzFXxmQAAEnRJREFUeNrVm+tzVMl1wH/d996585A0khaxQgjxigy7aGEXEFggsUvV2i67yqlUOa7ErorLWX9wNlnb3/M5/0BsJ44/ZJM4VXnY5aqU47IriZ9ZBBICsSBgxSIR8RACtHqN5nHn3tvd+TAPzYxGQiywrG+VamY093b3+fU5p8/pPiN4RpcxBsAtfswLIZ7JOOxnJLittT44MzPzp1prOjo63jbGjALqowbxkfVWFFwA2xcWFt64dOnSV4eHh7dlMhn6+vpuHjp06AdtbW1vAzcB81GBeOq9FAUHaMlkMl+4du3am+fOnTswPj5uZbNZFhcXcV2Xnp4edeLEiYs9PT3fSyQSPwYWAJ42iKfaelH4aBAEJ6ampr41MjJy8tKlS7Hl5WWEEGitWVxcRClVINTSQm9vb+748eO/6O7u/rZlWe/wlP3DU2m5KLg0xvTMzNx78913L3zx/Pnzzz148KDqnhIAYwxCiPJrR0cHx48f/6C3t/ffOzs7/w64wlMyiyfaYoW6b11aWvrK1atjXzt3bnjX5ORtoZSqUmdtQIUhqdRSWfDyd1rjOA7d3d1m4MSJ6y8fOPD95ubmfwHuwZM1iyfSUoXgjZ7nfX5iYuKts2dHDlvBL53WpmkG391LznMBAwikVGxNLjCfdrg5468CUAkikUhw4MCBYGBgYGjPnj3ficViPwMyTwrCY7dSFD6itT568+bNb5w/f/5zFy9eTCwsLHJk300O7Znmh786zGI6jhSgNSTjab504Czv3m3np6NtUAQohCiDMMZU/bW1tXH06NF0X1/fT3bs2PFdKeU5IHhcEB/66Ypl7RP3789+fWzs0pdGRs62z8zMFL4TFi9uv8dnD19m8Opuzl3fidaSRMSjd9sNNjem+J/3d3P9pgFMWfhKgWohCCHYvn07AwMDdw4eOvTPz2/e/DYwyWP4h0d+qkLdN6dSy388cX3s61cvv/PCxbEZkfMUliWLgsCnXrnKsU9MsJSN8pORV0hnXQZ2jdPd8oBfT+7lN+/vIL284gRrAVT2V4KgtcaNurz4wot6YGDgck9Pz3cbGxt/DMyXtOipASgOJh4EwacnJye/MXz23PHM/C/d/TuGuHD9BW7e6yBUDtoImuIeX35tiC3JRYyC+aUERglaI2n8vM1P39vP6FQ7y3UAiOKwDKaq7xIMrTXGGJLJJIcOHcr19/f/tru7+9u2bf8a8B4FwobuLIWvxpiD09PTf3HhwoU/OH/+fNMHc/O0NGY52D1O16ZpFtNJPki1MrOwmWTc57MHr+LaAVoZhAIC0IEg6zn88NJhJmaaSaUWMaYwc1IWNEdSAGEwlRpXBaISyJYtWzh27Nj8kSNHftTZ2fm3QojLgN4IiHXvqAxf5+fn3xgbG/vqyMjIttu3b6O1RkoJSBIxj88f+RVbmmYxRhCoCLZ0SDY6CMAoQBkIBYSwnI3w47GXWc7YqMxi0QkKcqFDNozg6wiBtoqLhgFjqrShFoTWGtu22b17t+nv779x8ODBv29tbf0BMA3rm4VYR3CAlnQ6/YVr1669OTIycuD969ctP5/Hsqxyo6XXvr3v0rtrDAwIAZaUxGMNhe+1wCgNgcCE4GU18wsC8gEyKIARoUArQSZ0mfMbmM42cttr5X62gby2gdUgKrWgBCIWi7F///7gxIkT5/bu3fvdeDz+n8DyWiDEGsK7QRC8OjU19a2zIyMnx4rhq5SyOOsCIWT5GSk1e7ZNcfKFIRwZlsHEo3Fs28YoAxoIBGFekVny0J4Cn4LwgUQEArRB6MKkh8qQ1RFu5Vu5uNzJVLoVX9uAfqhZaK1pbW3l6NGjmWPHjv189+7d35ZSDlFn2RS1DQkhWF5efnNwcPCvhoeHWx88eIAxBilL3l3SEM/RGM+RzsbZ1DzPzudvse25GZrcLLJihqKRKFHXLQNQOU02kyfIKggBDwhBhBUAVNEBKl0wMwGeiXDd28zp+V3c9xqLY9WrIGity++VUkgp6erq4rXXXrvf39//l5/5zGfePn36dJUmrNoPMMZY09PTL586dap1dnYW27ar12Zg+5ab7Nk+SSaboD35gJjjIY1AIzBASTeUCjEmUngfKrx8gNEGIVjBZERdXSyGRmgDLgE90Tu0P5/i1OJurqbaCY2AGnOovKSUGGOYnJwkl8s9v2/fviOnT5/+J0BV3ld3Q0RrjVKKUvxemv1iT9yd3YKXj7GcSbK17S67tkyRjC/iSIVVgiAEqnA7UkosS5JojOB7ARkvWzCJNXzTKhUvwthkpfh0yxUSlsfIQheBlgUna1b7Ba11+S8MQ7TWdXurC6ByxpVSZY9vWRZSSuaXmphfSiKEYHaphYnpnXRunualHRO0t2SIWBaOZeNYFoV1QoCQoAzZVA6ji1IZEJjCum9Mwc+JwmdpSRQKo1eEU0bgioBPPX+LWDTCb+62E6oCImNWhC+NuRbkhgFUPliCUWqwBKLwf4HRguVMgnvzWzn4wizRBoGDwFpRmELqJ0CFmiAfIoTBCIlvbJSSEEIEScyRuBZY0kEISTabJZfzVtoBolGXxkSU12MzZHzNmftbysKXNLc0/lKK/cgAKoWv9ZqlDkorghCSiOPz8kvXaWlLkTcF1beNwUIgiguXhSEIfJaVy73lzdxdaGM208DcYh6jDQnH0BrVbE9k2JVM0x7JYTsWJle2AaJRl4ZEAoTENnlOtN5gNhflvfkkRquyE6xMqB4WDK0JoCo0rZOglNTMkjZdvzdDx/YHZBE4AiIGFAIbkKagonkjeO9+B+du7GB2qZV8YBGGAUtLS8WARyCk4Jx8jpaoz8G2eXqbZ7BlFqUMruuSSDRA0bkpFaIRxC0PrRJV4fRa2vzIGlBJsxZMwcEYYvE0XXvv4DsKU5x9JcAxBXdrScjlHc5d3sGF6zvI+w6gkcIgMEhRiPmFoOjQBHNZl1/cauf6QiMnW0J2xdPEEk0YIRHGkFWSC/OtvHOvndvLcYBifFJ/7OtpwYa2xes1UFhmoKlrBq9hnoxxcIEAiACBKLxq32HkQjdXJ7ahtCjYv1l/Zgr3GG4sxcn6L/CHO+/QLbP4RjC5nOCdmRYuz8bJK4kU1eOrVP+HCb9hAGs15ER9kp13WMqn0aKBZjeCgylD8JVkfGw7V653os36wteL7jCGu5k4P7m9lU9tf8C1D+KcnWkglbeL4Xa14LWmupHrMQ5GJPHWRWhMEWhI5TIANLoRbEALzQe3nuPy+DZCBUJo6o2pcrOjMq5fgaC5MR/h7aV28kFB69YT/FGvDw1ACHA2zRPaIdpIQmMIc1mUgUTEIR86XL/WTiYrsO3VUc9aM1QpfOV6rpQspMqy2q4fd0vsQwOQdohsXsanEOhYBgIDoZdDAcFiEw9mG9FaEQSqHETVE7QWRmUUV28letxZf3wABqStcBsDlJSE2qARCCMJlCHMK/y7LYT5CFIWBAzDsCJ2WK0NtdlcPUGfpOCPBwCQtsFqspGRBEHWI9SAtjAIAt8itxAHIxFiJWsrzWopmqwFUBK8Vtgnpe5PGEAhcbccF5GIkM8qwsBghI1REYIgUc76ah1cZbha+3ktlX9a12Mfj2ttoYWNiNoIqfB9idIuBrnuc6Vsc6PL1ccOgFKCUDsFtdc22thgRcC28H2LYlwHrE5XtdZotWIOtm2XzaPy/kcNaj5SADqwUZk4yvJQKoIWMbRxCXDRrotKRAu2janKH5SqTnFLgpVWiRKItTK6j4cTFICShOkE+ZjA8wQKC0UMZWJAEyLpIuxltK+qljUAIYtCVXAo2X0lhFqnWBk0PdtlENCBJLeQRG2yyYWSQLsEKkqgGlAmhojEaYznEVkPXZzB2jhAGVUlfOkqaUP1xoYpb8Q+SY340ACMgeB+AtUVIa8EfugS6jihjhOoBMrEUJsjJBcyiDAshI41V+kEaK20eyXr1BgtMKa04yyfGIQPGQgVNjn8RRudbiC0HLzQRuk4oW5AmSihipFv3oz1fEDjzP8hWK3GldFxvbQbQFoSxzTi5nbjW3PknDtofETp9OgxzWLDAOolLCarCW9H8be14CtZBBBHKRetHJSOcr99P4SC5NwUonAGtuGlTwiwVAPu0ovIdBsxsRUn1oGXeJ+8NYc2qgrEU9OASuGrAGiNuJNCtz6PLxtRKkoYumgdQRsHZRwQNvfaj2JkI8m595DK34DkAAYrSBJZ2IPMPFd0mgIrs5lEvplIdAYvfoNALhY3VOpDeOwdobozX7GsmcUM1q0lgq1bUCqK0hGUcdA4aGMhsFB2M7Mdm/BibbQ8uISTm0VoVdxAL7mHlWVPahfb24y1uAO8hsKuYvHUWEqBFAmiwV6acjtYjl8iJSaqEqda4deDsCaAesUJtXvuxhgEEJ+5h9uwg8X4c2hTDIqwAAvbjiGFjQ4VqWQPGdWOOzdBLPuAqJ5D6xQYg0UES8Wx/SS214bwGkFbSFtiW3Y5kZKilEwJjJQIW2NJqxxYVW6Efuht8VoIle9L4Wslbdv3aJu+SnrHJnJWA5jCaYAlI1hWpFAXU/R5gZVgWexC6q1Ecnki6TxRXxHVmqgGowuHaxHLIhp1sS2naOdFHSkJJTS52HXyzj0sYyGFXLUtvhEIdQP2VbvA2qBCRRiGVYTLp0ZSEkvNsvXOOSJhtqD+2iZUECpV1HGJQWDZVjFFFoQ6glJxtIpjlIvWFgaD0iG5IE/Gy6KNLgROK4NDSIOXmGA5dhWEWtGOYlhdijc2ogF1AVQ+qLUmCINyMeMq4cuwBMn5W3TdOUU0WCoIbAx+EBKqUkRnwJJIxyo9QvmIqFY1hSThxrEtu9yfQBRmPj5BKjqGxi81Uh5PCYJt21Up9yOZgJTSCCEI/GBFK6RYJXy9K7kwxa4g4E77MVLxjgIE38eWFtKAFGDZdvUJ5SoNlDTEGohE3Mr/oi2PdHScbPR9jAgQrA6IKnMIy7IwxqzajVpXA06ePKmSyeTZV1999X7X9q4PsbwIGtLT7Lr1X3TMjeKoLBpBUDwZxhRgrnUZYwi1ItCqqBiFrNJ37rHUdJpM7D2MCIH1g57S+Lq6unj99dfnm5ub3xVCrOK+VoGEo7X+5M2bN785PDT82eGzw4n5+fmqypB6W1s1LYGQpBs6+KB5H8vRLSBiuMbCZD28O0vI+RB3WRHzQ2I6xNUhUvmYYprc0hjHieXJujfwIrfR0qsacr2t9NIK1dzczOHDh3PHjx//dXd391/btv1b6tQdP6xEptHzvM+Pj4+/NTg4ePjKlStOLpcrq9NapW1VHRiDtmzybgvpWAe52FZCkyR338N8oHBTimigiOqQqPGQOkA6HiK2iJVYREdSaJmrGu5aGqmUwnVd9u3bp/r7+y++9NJL32toaFi38nwjRVIAWxcWFr5y8eLFr505c2bXjRs3RGmTs9TwWja20lEhf1DCQcsIgXLx8xFMVhV9g8ERHsLywAowMqBeEcFasy6lZOfOnfT3998+ePDgP270twePUiYngZ7p6ek/HxkZ+eLw8HDr/fv3V2nCwxKSUghtMGil8H2/6GCLACvqBNcTHFaO7Nva2ujr60v19fX9R1dX198IIUaB8LHL5NYYRDQMw5MTExPfHBoaevXChQuxVCq1CsJandeG0r7vr9Kghx1xlZ5tbGzklVdeyQ8MDAx2d3d/x3Xd/wayT7xQco2ZaE2n01+4cuXKW4ODgz3X3r8m/bz/UP+wEQDr9V0qpd+zZ485ceLEe/v37/9+U1PTvwEPauE9FQA1IASwe3Z29o3R0dE/OX36dOedO3fqRou1QgAbBlB6RghBZ2cn/f3993p7e/+1vb39+8D7fJTF0muAcLTWh6empt4aGRn5/ZGRkYa5ubm6JlGZX2wEQMnOW1tbOXLkSKavr+9nu3fv/o6Uchjwn1m5/BogEvl8/nPj4+PfGBoa+uSlS5ecbDZbZRaVELTS+IG/5paYUop4PF6u/NyzZ89DKz+fGYAKCADtS0tLXx4bG/v6qVOnuicnJ6uWzUoBgyAow6lMuW3bZteuXY9c+/tMAdSAEMaYfXfv3v2z0dHRPxoaGto0MzNTCIfFSpYZhEHdH00dO3Zsrre390ednZ3fe5Tq748FgBoQrtZ6YGJi4ptnzpx5ffT8aGxxcbF8TxAGZTtvbm7myJEjuWPHjpXC1//lEev/P1YAKiBA8YeT4+Pjbw4ODh64cvmKlcvl8AMfNxql5xHC198pADUgyr89GB0d/crpwdPbQxVy/PjxRwpffycB1ICwlFIHZ2Zm3jDG0NHR8Q+WZW04fP2dBlAD4pn/fP7/AcOseDXnJ62hAAAAJXRFWHRkYXRlOmNyZWF0ZQAyMDIxLTA5LTE5VDE3OjQ5OjM4LTA0OjAw18HY2gAAACV0RVh0ZGF0ZTptb2RpZnkAMjAyMS0wOS0xOVQxNzo0OTozOC0wNDowMKacYGYAAAAASUVORK5CYII=")) {
            BufferedImage image = decodeToImage(logo);
            // decodeToImage returns null when ImageIO cannot read the bytes, and then logo stays
            // the original data URI.
            if (image != null) {
                // addImage paints into image in place, so encoding image afterwards captures the
                // overlay. The overlay image is decoded again on every call.
                addImage(image, decodeToImage("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QA/wD/AP+gvaeTAAAAB3RJTUUH5QkTETEmzFXxmQAAEnRJREFUeNrVm+tzVMl1wH/d996585A0khaxQgjxigy7aGEXEFggsUvV2i67yqlUOa7ErorLWX9wNlnb3/M5/0BsJ44/ZJM4VXnY5aqU47IriZ9ZBBICsSBgxSIR8RACtHqN5nHn3tvd+TAPzYxGQiywrG+VamY093b3+fU5p8/pPiN4RpcxBsAtfswLIZ7JOOxnJLittT44MzPzp1prOjo63jbGjALqowbxkfVWFFwA2xcWFt64dOnSV4eHh7dlMhn6+vpuHjp06AdtbW1vAzcB81GBeOq9FAUHaMlkMl+4du3am+fOnTswPj5uZbNZFhcXcV2Xnp4edeLEiYs9PT3fSyQSPwYWAJ42iKfaelH4aBAEJ6ampr41MjJy8tKlS7Hl5WWEEGitWVxcRClVINTSQm9vb+748eO/6O7u/rZlWe/wlP3DU2m5KLg0xvTMzNx78913L3zx/Pnzzz148KDqnhIAYwxCiPJrR0cHx48f/6C3t/ffOzs7/w64wlMyiyfaYoW6b11aWvrK1atjXzt3bnjX5ORtoZSqUmdtQIUhqdRSWfDyd1rjOA7d3d1m4MSJ6y8fOPD95ubmfwHuwZM1iyfSUoXgjZ7nfX5iYuKts2dHDlvBL53WpmkG391LznMBAwikVGxNLjCfdrg5468CUAkikUhw4MCBYGBgYGjPnj3ficViPwMyTwrCY7dSFD6itT568+bNb5w/f/5zFy9eTCwsLHJk300O7Znmh786zGI6jhSgNSTjab504Czv3m3np6NtUAQohCiDMMZU/bW1tXH06NF0X1/fT3bs2PFdKeU5IHhcEB/66Ypl7RP3789+fWzs0pdGRs62z8zMFL4TFi9uv8dnD19m8Opuzl3fidaSRMSjd9sNNjem+J/3d3P9pgFMWfhKgWohCCHYvn07AwMDdw4eOvTPz2/e/DYwyWP4h0d+qkLdN6dSy388cX3s61cvv/PCxbEZkfMUliWLgsCnXrnKsU9MsJSN8pORV0hnXQZ2jdPd8oBfT+7lN+/vIL284gRrAVT2V4KgtcaNurz4wot6YGDgck9Pz3cbGxt/DMyXtOipASgOJh4EwacnJye/MXz23PHM/C/d/TuGuHD9BW7e6yBUDtoImuIeX35tiC3JRYyC+aUERglaI2n8vM1P39vP6FQ7y3UAiOKwDKaq7xIMrTXGGJLJJIcOHcr19/f/tru7+9u2bf8a8B4FwobuLIWvxpiD09PTf3HhwoU/OH/+fNMHc/O0NGY52D1O16ZpFtNJPki1MrOwmWTc57MHr+LaAVoZhAIC0IEg6zn88NJhJmaaSaUWMaYwc1IWNEdSAGEwlRpXBaISyJYtWzh27Nj8kSNHftTZ2fm3QojLgN4IiHXvqAxf5+fn3xgbG/vqyMjIttu3b6O1RkoJSBIxj88f+RVbmmYxRhCoCLZ0SDY6CMAoQBkIBYSwnI3w47GXWc7YqMxi0QkKcqFDNozg6wiBtoqLhgFjqrShFoTWGtu22b17t+nv779x8ODBv29tbf0BMA3rm4VYR3CAlnQ6/YVr1669OTIycuD969ctP5/Hsqxyo6XXvr3v0rtrDAwIAZaUxGMNhe+1wCgNgcCE4GU18wsC8gEyKIARoUArQSZ0mfMbmM42cttr5X62gby2gdUgKrWgBCIWi7F///7gxIkT5/bu3fvdeDz+n8DyWiDEGsK7QRC8OjU19a2zIyMnx4rhq5SyOOsCIWT5GSk1e7ZNcfKFIRwZlsHEo3Fs28YoAxoIBGFekVny0J4Cn4LwgUQEArRB6MKkh8qQ1RFu5Vu5uNzJVLoVX9uAfqhZaK1pbW3l6NGjmWPHjv189+7d35ZSDlFn2RS1DQkhWF5efnNwcPCvhoeHWx88eIAxBilL3l3SEM/RGM+RzsbZ1DzPzudvse25GZrcLLJihqKRKFHXLQNQOU02kyfIKggBDwhBhBUAVNEBKl0wMwGeiXDd28zp+V3c9xqLY9WrIGity++VUkgp6erq4rXXXrvf39//l5/5zGfePn36dJUmrNoPMMZY09PTL586dap1dnYW27ar12Zg+5ab7Nk+SSaboD35gJjjIY1AIzBASTeUCjEmUngfKrx8gNEGIVjBZERdXSyGRmgDLgE90Tu0P5/i1OJurqbaCY2AGnOovKSUGGOYnJwkl8s9v2/fviOnT5/+J0BV3ld3Q0RrjVKKUvxemv1iT9yd3YKXj7GcSbK17S67tkyRjC/iSIVVgiAEqnA7UkosS5JojOB7ARkvWzCJNXzTKhUvwthkpfh0yxUSlsfIQheBlgUna1b7Ba11+S8MQ7TWdXurC6ByxpVSZY9vWRZSSuaXmphfSiKEYHaphYnpnXRunualHRO0t2SIWBaOZeNYFoV1QoCQoAzZVA6ji1IZEJjCum9Mwc+JwmdpSRQKo1eEU0bgioBPPX+LWDTCb+62E6oCImNWhC+NuRbkhgFUPliCUWqwBKLwf4HRguVMgnvzWzn4wizRBoGDwFpRmELqJ0CFmiAfIoTBCIlvbJSSEEIEScyRuBZY0kEISTabJZfzVtoBolGXxkSU12MzZHzNmftbysKXNLc0/lKK/cgAKoWv9ZqlDkorghCSiOPz8kvXaWlLkTcF1beNwUIgiguXhSEIfJaVy73lzdxdaGM208DcYh6jDQnH0BrVbE9k2JVM0x7JYTsWJle2AaJRl4ZEAoTENnlOtN5gNhflvfkkRquyE6xMqB4WDK0JoCo0rZOglNTMkjZdvzdDx/YHZBE4AiIGFAIbkKagonkjeO9+B+du7GB2qZV8YBGGAUtLS8WARyCk4Jx8jpaoz8G2eXqbZ7BlFqUMruuSSDRA0bkpFaIRxC0PrRJV4fRa2vzIGlBJsxZMwcEYYvE0XXvv4DsKU5x9JcAxBXdrScjlHc5d3sGF6zvI+w6gkcIgMEhRiPmFoOjQBHNZl1/cauf6QiMnW0J2xdPEEk0YIRHGkFWSC/OtvHOvndvLcYBifFJ/7OtpwYa2xes1UFhmoKlrBq9hnoxxcIEAiACBKLxq32HkQjdXJ7ahtCjYv1l/Zgr3GG4sxcn6L/CHO+/QLbP4RjC5nOCdmRYuz8bJK4kU1eOrVP+HCb9hAGs15ER9kp13WMqn0aKBZjeCgylD8JVkfGw7V653os36wteL7jCGu5k4P7m9lU9tf8C1D+KcnWkglbeL4Xa14LWmupHrMQ5GJPHWRWhMEWhI5TIANLoRbEALzQe3nuPy+DZCBUJo6o2pcrOjMq5fgaC5MR/h7aV28kFB69YT/FGvDw1ACHA2zRPaIdpIQmMIc1mUgUTEIR86XL/WTiYrsO3VUc9aM1QpfOV6rpQspMqy2q4fd0vsQwOQdohsXsanEOhYBgIDoZdDAcFiEw9mG9FaEQSqHETVE7QWRmUUV28letxZf3wABqStcBsDlJSE2qARCCMJlCHMK/y7LYT5CFIWBAzDsCJ2WK0NtdlcPUGfpOCPBwCQtsFqspGRBEHWI9SAtjAIAt8itxAHIxFiJWsrzWopmqwFUBK8Vtgnpe5PGEAhcbccF5GIkM8qwsBghI1REYIgUc76ah1cZbha+3ktlX9a12Mfj2ttoYWNiNoIqfB9idIuBrnuc6Vsc6PL1ccOgFKCUDsFtdc22thgRcC28H2LYlwHrE5XtdZotWIOtm2XzaPy/kcNaj5SADqwUZk4yvJQKoIWMbRxCXDRrotKRAu2janKH5SqTnFLgpVWiRKItTK6j4cTFICShOkE+ZjA8wQKC0UMZWJAEyLpIuxltK+qljUAIYtCVXAo2X0lhFqnWBk0PdtlENCBJLeQRG2yyYWSQLsEKkqgGlAmhojEaYznEVkPXZzB2jhAGVUlfOkqaUP1xoYpb8Q+SY340ACMgeB+AtUVIa8EfugS6jihjhOoBMrEUJsjJBcyiDAshI41V+kEaK20eyXr1BgtMKa04yyfGIQPGQgVNjn8RRudbiC0HLzQRuk4oW5AmSihipFv3oz1fEDjzP8hWK3GldFxvbQbQFoSxzTi5nbjW3PknDtofETp9OgxzWLDAOolLCarCW9H8be14CtZBBBHKRetHJSOcr99P4SC5NwUonAGtuGlTwiwVAPu0ovIdBsxsRUn1oGXeJ+8NYc2qgrEU9OASuGrAGiNuJNCtz6PLxtRKkoYumgdQRsHZRwQNvfaj2JkI8m595DK34DkAAYrSBJZ2IPMPFd0mgIrs5lEvplIdAYvfoNALhY3VOpDeOwdobozX7GsmcUM1q0lgq1bUCqK0hGUcdA4aGMhsFB2M7Mdm/BibbQ8uISTm0VoVdxAL7mHlWVPahfb24y1uAO8hsKuYvHUWEqBFAmiwV6acjtYjl8iJSaqEqda4deDsCaAesUJtXvuxhgEEJ+5h9uwg8X4c2hTDIqwAAvbjiGFjQ4VqWQPGdWOOzdBLPuAqJ5D6xQYg0UES8Wx/SS214bwGkFbSFtiW3Y5kZKilEwJjJQIW2NJqxxYVW6Efuht8VoIle9L4Wslbdv3aJu+SnrHJnJWA5jCaYAlI1hWpFAXU/R5gZVgWexC6q1Ecnki6TxRXxHVmqgGowuHaxHLIhp1sS2naOdFHSkJJTS52HXyzj0sYyGFXLUtvhEIdQP2VbvA2qBCRRiGVYTLp0ZSEkvNsvXOOSJhtqD+2iZUECpV1HGJQWDZVjFFFoQ6glJxtIpjlIvWFgaD0iG5IE/Gy6KNLgROK4NDSIOXmGA5dhWEWtGOYlhdijc2ogF1AVQ+qLUmCINyMeMq4cuwBMn5W3TdOUU0WCoIbAx+EBKqUkRnwJJIxyo9QvmIqFY1hSThxrEtu9yfQBRmPj5BKjqGxi81Uh5PCYJt21Up9yOZgJTSCCEI/GBFK6RYJXy9K7kwxa4g4E77MVLxjgIE38eWFtKAFGDZdvUJ5SoNlDTEGohE3Mr/oi2PdHScbPR9jAgQrA6IKnMIy7IwxqzajVpXA06ePKmSyeTZV1999X7X9q4PsbwIGtLT7Lr1X3TMjeKoLBpBUDwZxhRgrnUZYwi1ItCqqBiFrNJ37rHUdJpM7D2MCIH1g57S+Lq6unj99dfnm5ub3xVCrOK+VoGEo7X+5M2bN785PDT82eGzw4n5+fmqypB6W1s1LYGQpBs6+KB5H8vRLSBiuMbCZD28O0vI+RB3WRHzQ2I6xNUhUvmYYprc0hjHieXJujfwIrfR0qsacr2t9NIK1dzczOHDh3PHjx//dXd391/btv1b6tQdP6xEptHzvM+Pj4+/NTg4ePjKlStOLpcrq9NapW1VHRiDtmzybgvpWAe52FZCkyR338N8oHBTimigiOqQqPGQOkA6HiK2iJVYREdSaJmrGu5aGqmUwnVd9u3bp/r7+y++9NJL32toaFi38nwjRVIAWxcWFr5y8eLFr505c2bXjRs3RGmTs9TwWja20lEhf1DCQcsIgXLx8xFMVhV9g8ERHsLywAowMqBeEcFasy6lZOfOnfT3998+ePDgP270twePUiYngZ7p6ek/HxkZ+eLw8HDr/fv3V2nCwxKSUghtMGil8H2/6GCLACvqBNcTHFaO7Nva2ujr60v19fX9R1dX198IIUaB8LHL5NYYRDQMw5MTExPfHBoaevXChQuxVCq1CsJandeG0r7vr9Kghx1xlZ5tbGzklVdeyQ8MDAx2d3d/x3Xd/wayT7xQco2ZaE2n01+4cuXKW4ODgz3X3r8m/bz/UP+wEQDr9V0qpd+zZ485ceLEe/v37/9+U1PTvwEPauE9FQA1IASwe3Z29o3R0dE/OX36dOedO3fqRou1QgAbBlB6RghBZ2cn/f3993p7e/+1vb39+8D7fJTF0muAcLTWh6empt4aGRn5/ZGRkYa5ubm6JlGZX2wEQMnOW1tbOXLkSKavr+9nu3fv/o6Uchjwn1m5/BogEvl8/nPj4+PfGBoa+uSlS5ecbDZbZRaVELTS+IG/5paYUop4PF6u/NyzZ89DKz+fGYAKCADtS0tLXx4bG/v6qVOnuicnJ6uWzUoBgyAow6lMuW3bZteuXY9c+/tMAdSAEMaYfXfv3v2z0dHRPxoaGto0MzNTCIfFSpYZhEHdH00dO3Zsrre390ednZ3fe5Tq748FgBoQrtZ6YGJi4ptnzpx5ffT8aGxxcbF8TxAGZTtvbm7myJEjuWPHjpXC1//lEev/P1YAKiBA8YeT4+Pjbw4ODh64cvmKlcvl8AMfNxql5xHC198pADUgyr89GB0d/crpwdPbQxVy/PjxRwpffycB1ICwlFIHZ2Zm3jDG0NHR8Q+WZW04fP2dBlAD4pn/fP7/AcOseDXnJ62hAAAAJXRFWHRkYXRlOmNyZWF0ZQAyMDIxLTA5LTE5VDE3OjQ5OjM4LTA0OjAw18HY2gAAACV0RVh0ZGF0ZTptb2RpZnkAMjAyMS0wOS0xOVQxNzo0OTozOC0wNDowMKacYGYAAAAASUVORK5CYII=")
                        , 1.0F);
                // encodeToString returns bare Base64, so the data URI prefix is added back. The
                // result is always PNG, whatever format the icon had before.
                logo = "data:image/png;base64," + encodeToString(image);
            }
        }
        // Always a data URI string: the input, the built-in literal or the re-encoded PNG.
        return logo;
    }

    /**
     * In each launcher profile file present, creates a profile keyed name + "-CM" that copies the
     * profile whose lastVersionId is lastId, runs version name + "-CM" and is shown as dpName.
     * Example: name "abc" and lastId "x" give key and lastVersionId "abc-CM", copied from the
     * profile running version "x". A profile already under that key is replaced. With no source
     * profile, the copy starts empty and ends with only icon, lastVersionId, name and type. Files
     * that do not exist are skipped, so having neither file is not an error.
     */
    public static void addProfileToLauncher(String name, String dpName, String lastId) throws IOException {
        // Both file names are tried, so the profile appears in every launcher file kept in this
        // folder.
        for(String profileJson : new String[]{ "launcher_profiles.json", "launcher_profiles_microsoft_store.json" }){
            File jsonFile = new File(Resources.MC_DIR, profileJson);
            if(jsonFile.exists()){
                // readJsonFile closes its reader before the same file is rewritten below, also when
                // parsing fails.
                JsonObject obj = readJsonFile(jsonFile);

                // A file without a "profiles" object makes get return null, and this line then
                // throws before anything is written.
                JsonObject profiles = obj.get("profiles").getAsJsonObject();

                // Because of the deep copy, the source profile stays unchanged in the file and
                // only the new entry carries the edits.
                JsonObject newProfile = getOriginalProfile(lastId, profiles);
                // img stays null when the source has no icon, and getImage treats null like any
                // other value that is not a data URI.
                String img = null;
                if(newProfile.has("icon")) img = newProfile.get("icon").getAsString();
                newProfile.addProperty("icon", getImage(lastId, img));
                newProfile.addProperty("lastVersionId", name + "-CM");
                newProfile.addProperty("name", dpName);
                newProfile.addProperty("type", "custom");
                // Dropping lastUsed keeps the copy from inheriting the source profile's last-used
                // time.
                newProfile.remove("lastUsed");
                // add on an existing key overwrites it, so running this twice leaves one entry,
                // not two.
                profiles.add(name + "-CM", newProfile);

                // The whole tree is serialized without pretty printing and overwrites the file.
                // Keys and values not touched here are carried over as parsed.
                FileUtils.writeStringToFile(jsonFile, obj.toString(), StandardCharsets.UTF_8);

            }
        }
    }

    /**
     * Deletes the profile stored under exactly the key name from each launcher file present, and
     * rewrites only the files that held it. Returns true when at least one file had the key, and
     * false when neither did or neither file exists. To remove a profile made by
     * addProfileToLauncher, the caller must pass the full key including its "-CM" suffix.
     */
    public static boolean removeProfileFromLauncher(String name) throws IOException {  //returns true if it existed
        boolean remove = false;
        for(String profileJson : new String[]{ "launcher_profiles.json", "launcher_profiles_microsoft_store.json" }){
            File jsonFile = new File(Resources.MC_DIR, profileJson);
            if(jsonFile.exists()){
                JsonObject obj = readJsonFile(jsonFile);

                JsonObject profiles = obj.get("profiles").getAsJsonObject();

                // Only the map key is checked, not profile names or lastVersionId values.
                if(profiles.has(name)) {
                    profiles.remove(name);
                    remove = true;

                    // Writing only on change leaves files without the key byte-for-byte untouched.
                    FileUtils.writeStringToFile(jsonFile, obj.toString(), StandardCharsets.UTF_8);
                }
            }
        }
        return remove;
    }

    /**
     * Decode string to image.
     *
     * @param imageString The string to decode
     * @return decoded image
     */
    public static BufferedImage decodeToImage(String imageString) {
        BufferedImage image = null;
        // Drops the first 22 characters, the length of "data:image/png;base64,", so the input must
        // carry exactly that prefix. A string shorter than 22 characters throws
        // StringIndexOutOfBoundsException.
        imageString = imageString.substring(22);

        // Base64 decoding runs outside the try, so invalid Base64 text throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] imageByte = Base64.getDecoder().decode(imageString.getBytes(StandardCharsets.UTF_8));
        try (ByteArrayInputStream bis = new ByteArrayInputStream(imageByte)) {
            // ImageIO.read returns null for bytes that no installed reader recognises. Read errors
            // are printed and also leave the result null.
            image = ImageIO.read(bis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Encode image to string.
     *
     * @param image The image to encode
     * @return encoded string
     */
    public static String encodeToString(BufferedImage image) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", baos);

        // The basic encoder emits no line breaks, so the text can sit inside a JSON string as it
        // is.
        return Base64.getEncoder().encodeToString(baos.toByteArray());
    }


    /**
     * Draws image2 onto image1 in place, scaled into a square whose side is half of image1's
     * width, with its top-left corner at x 0 and y equal to that half. Example: a 128-wide image1
     * gives a 64 by 64 square at (0, 64), the lower-left quarter of a square image. transparency
     * is the alpha applied to image2 and must lie between 0 and 1, or getInstance throws
     * IllegalArgumentException.
     */
    public static void addImage(BufferedImage image1, BufferedImage image2, float transparency) {
        Graphics2D g2d = image1.createGraphics();

        // SRC_OVER blends image2 over the existing pixels instead of replacing them, so
        // transparent parts of image2 let image1 show through. At 1.0, image2 keeps its own alpha.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));

        int w = image1.getWidth()/2;
        g2d.drawImage(image2, 0, w, w, w, null);
        // dispose frees the graphics context, and image1 keeps what was drawn.
        g2d.dispose();
    }

}
