<%@ page contentType="text/plain; charset=UTF-8" pageEncoding="UTF-8" %><%= request.getAttribute("resultado") == null ? "" : request.getAttribute("resultado") %>
